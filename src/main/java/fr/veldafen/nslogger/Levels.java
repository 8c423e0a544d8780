package fr.veldafen.nslogger;

import fr.veldafen.copyright.NsCopyright;

/**
 * Legacy integer levels from FATAL_LEVEL 0 up to TRACE_LEVEL 5, bounded by FIRST_LEVEL and
 * LAST_LEVEL.
 */
@NsCopyright
public class Levels {
	/**
	 * Constant identifying Fatal error level
	 */
	@Deprecated
	public static final int	FATAL_LEVEL = 0;

	/**
	 * Constant identifying Error level
	 */
	@Deprecated
	public static final int	ERROR_LEVEL = 1;

	/**
	 * Constant identifying Warning level
	 */
	@Deprecated
	public static final int	WARN_LEVEL = 2;

	/**
	 * Constant identifying Information level
	 */
	@Deprecated
	public static final int	INFO_LEVEL = 3;

	/**
	 * Constant identifying Debug level
	 */
	@Deprecated
	public static final int	DEBUG_LEVEL = 4;

	/**
	 * Constant identifying Trace level
	 */
	@Deprecated
	public static final int	TRACE_LEVEL = 5;

	@Deprecated
	/**
	 * Constant identifying first level
	 */
	public static final int FIRST_LEVEL = 0;
	/**
	 * Constant identifying last level
	 */
	@Deprecated
	public static final int LAST_LEVEL = 5;
	
	/**
	 * Lookup level name from level
	 * @param iLevel
	 * @return
	 */
	@Deprecated
	public static String getLevelName(int iLevel){
		// Returned names match log4j level names, so enableLevel can pass them to Level.valueOf;
		// any value outside 0..5 gives "UNKNOWN".
		switch (iLevel) {
		case FATAL_LEVEL:
			return "FATAL";           
		case ERROR_LEVEL:
			return "ERROR";          
		case WARN_LEVEL:
			return "WARN";          
		case INFO_LEVEL:
			return "INFO";           
		case DEBUG_LEVEL:
			return "DEBUG";          
		case TRACE_LEVEL:
			return "TRACE";          
		default:
			return "UNKNOWN";
		}
	}
	
	
	
}
