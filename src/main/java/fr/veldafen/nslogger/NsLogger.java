package fr.veldafen.nslogger;

import fr.veldafen.context.ContextInfoFactory;
import fr.veldafen.context.IContextInfo;
import fr.veldafen.context.NsContext;
import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.copyright.NsCopyrightUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * Wrapper Enveloppe to manage IDE Logging
 * 
 */
@SuppressWarnings("deprecation")
@Deprecated
@NsCopyright
public class NsLogger implements Serializable {

	private static final String DEFAULT = "Default";

	private static final String DEPRECATED = "";

	private static final long serialVersionUID = 456662401930420252L;

	/** Log Format */
	private static String _nsLogFormat = "[%id:%ip]";

	private String			loggerFormat = DEPRECATED;
	private boolean			storeRequest = false;
	/**
	 * Debug Output Request USER +  in DEBUG );
	 */
	private boolean			dumpRequest = false;

	/** Active le comptage du temps dans les logs */
	private boolean			logElapsedTime = false;

	/** PART FOR Common Logging */
	private final Log underLyingLogger;


	private static Date	beginTime = new Date();
        private static String newLine = System.getProperty("line.separator");

	/**
	 * init() writes its banner only while this is false.
	 */
	private static boolean isInit = true;

	/**
	 * Init the logger.
	 * This should be called before any use of the logger.
	 */
	public static void init() {

		if (!isInit) {
			// Set before getLog is called, because getLog calls init() again; setting it later
			// would recurse.
			isInit = true;
			final String copyRight = NsCopyrightUtils.readTextCopyRight();
                        
                        StringBuilder sb = new StringBuilder();
                        sb.append(newLine).append(newLine);
			sb.append("**************** BEGIN VELDAFEN TRACE *****************");
                        sb.append(newLine);
			sb.append(copyRight);
                        sb.append(newLine);
			sb.append("+------------------------------------------------------+").append(newLine);
                        
                        final Log log =  NsLogger.getLog(NsLogger.class);                        
                        final String simpleName = log.getClass().getSimpleName();
                        
			sb.append("    ").append("log implementation : ").append(simpleName).append(newLine);
			sb.append("+------------------------------------------------------+").append(newLine);
                        
			// The banner goes to this class's own logger at INFO, so it is hidden when the root
			// level is above INFO.
			log.info(sb.toString());
		}
	}

	/**
	 * Private default Constructor
	 * 
	 */
	private NsLogger(final Log log4J) {
		super();
		this.underLyingLogger = log4J;
	}

	/**
	 * Static Factory Logger loading logger configuration with classLogging
	 * 
	 * @param classLogging the Logged Class to initialize Logger.
	 * 
	 */
	public static NsLogger getLogger(final Object classLogging) {
		init();
		// A Class argument is used as is, any other object by its runtime class; each call builds
		// a new wrapper.
		return new NsLogger(LogFactory.getLog((classLogging instanceof Class) ? (Class<?>) classLogging : classLogging
		.getClass()));
	}

	/**
	 * Default Constructor
	 * 
	 */
	public NsLogger() {
		this.underLyingLogger = LogFactory.getLog(DEFAULT);
	}
     
	/**
	 * Same rule as getLogger: a Class is used as is, otherwise its runtime class, so a null
	 * argument throws NullPointerException.
	 */
	private static Log getLog(final Object classLogging) {
            init();
            return LogFactory.getLog((classLogging instanceof Class) ? (Class<?>) classLogging : classLogging
                        .getClass());
	}

	/**
	 * Prints a termination notice on the standard output
	 */
	public static void terminate() {
		System.out.println("Logger Terminate");
	}

	/** ********************** */
	/** UTILITY PART */

	/**
	 * Print caught error Stack (Shortcut to Debug Stack)
	 */
	@Deprecated
	public static void printStack() {
		// With a null argument the one-argument overload is chosen, so this logs "caught
		// exception" at DEBUG with no stack.
		debugStack(null);
	}

	/**
	 * Print caught error Stack (Shortcut to Debug Stack
	 * 
	 * @param th
	 */
	@Deprecated
	public static void printStack(final Throwable th) {
		debugStack(th);
	}

	/**
	 * Print debug current stack using stacktrace
	 */
	public static void debugStack() {		
		// Logs at TRACE despite the name; the prefix newline puts the first frame on its own line
		// under the message.
		getDefaultLogger().underLyingLogger.trace(Arrays.stream(Thread.currentThread().getStackTrace())
				.map(String::valueOf).collect(Collectors.joining(newLine, newLine, "")));
	}
	/**
	 * Get default logger 
	 * @return
	 */
	private static NsLogger getDefaultLogger(){
		// Builds a new NsLogger on every call; nothing is cached.
		return NsLogger.getLogger(NsLogger.class);
	}

	/**
	 * Print caught exception th stacktrace in Level Debug
	 * 
	 * @param th caught error to print stack
	 */
	public static void debugStack(final Throwable th) {
		getDefaultLogger().underLyingLogger.debug("caught exception", th);
	}

	/** Print current error stack */
	@Deprecated
	public static void errorStack() {
		errorStack(null);
	}

	/**
	 * Print caught error th Stack
	 * 
	 * @param th caught error to print stack
	 */
	@Deprecated
	public static void errorStack(final Throwable th) {
		getDefaultLogger().underLyingLogger.error("caught exception",th );
	}

	/** ********************** */
	/** LOGGING PART **** */

	/**
	 * Write classLogging Class Debugging Messages
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 */
	@Deprecated
	public static void debug(final Object classLogging, final String szMessage) {	
		getLog(classLogging).debug(szMessage);
		
	}
	
	/**
	 * Write classLogging Class Debugging Messages
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 * @param th thrown exception to log
	 */
	@Deprecated
	public static void debug(final Object classLogging, final String szMessage,final Throwable th) {	
		getLog(classLogging).debug(szMessage,th);
		
	}
	
	/**
	 * Write a debugging message to the underlying logger
	 * @param message message to log
	 */
	public void debug(final String message) {
		this.underLyingLogger.debug(message);		
	}

	/**
	 * Write a debugging message to the underlying logger
	 * @param message single String message to write
	 * @param obj parameter for formating
	 */
	public void debug(final String message,final Object obj) {
		// The check keeps the concatenation from running when DEBUG is off.
		if (this.underLyingLogger.isDebugEnabled()){
			// No separator is added: "count=" with 3 gives "count=3", and a null obj gives
			// "count=null".
			this.underLyingLogger.debug(message + obj);
		}		
	}

	/**
	 * Write a debugging message to the underlying logger
	 * @param message single String message to write
	 * @param th exception to print stack
	 */
	public void debug(final String message,final Throwable th) {
		this.underLyingLogger.debug(message,th);		
	}

	/**
	 * Write classLogging Class Error Messages
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 */
	@Deprecated
	public static void error(final Object classLogging, final String szMessage) {
		// Concatenating with "" turns a null message into the text "null".
		getLog(classLogging).error("" + szMessage);
	}

	/**
	 * Write classLogging Class Error Messages
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 * @param th thrown exception to log
	 */
	@Deprecated
	public static void error(final Object classLogging, final String szMessage,final Throwable th) {
		getLog(classLogging).error(szMessage,th);		
	}
	
	/**
	 * Write classLogging Class Error Messages
	 * @param message message to log
	 * @param th thrown exception to log
	 */
	public void error(final String message,final Throwable th) {
		this.underLyingLogger.error(message,th);		
	}
	
	/**
	 * Write classLogging Class Error Messages
	 * @param message message to log
	 */
	public void error(final String message) {
		this.underLyingLogger.error(message);		
	}

	/**
	 * Write classLogging Class Fatal Messages
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 * @param caughtExcp exception to log
	 * 
	 */
	@Deprecated
	public static void fatal(final Object classLogging, final String szMessage, final Throwable caughtExcp) {
		getLog(classLogging).fatal(szMessage, caughtExcp);
	}

	/**
	 * Write classLogging Class Fatal Messages
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 */
	public static void fatal(final Object classLogging, final String szMessage) {
		getLog(classLogging).fatal(szMessage);
	}

	/**
	 * Write a Fatal Messages including exception stacktrace
	 * @param message message to log
	 * @param th thrown exception to log
	 */
	public void fatal(final String message,final Throwable th) {
		this.underLyingLogger.fatal(message,th);		
	}

	/**
	 * Write a fatal Messages
	 * @param message message to log
	 */
	public void fatal(final String message) {
		this.underLyingLogger.fatal(message);		
	}
	
	/**
	 * Write information messages to logger
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 */
	@Deprecated
	public static void info(final Object classLogging, final String szMessage) {
		getLog(classLogging).info(szMessage);
	}

	/**
	 * Write information messages to logger
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 * @param th thrown exception to log
	 */
	@Deprecated
	public static void info(final Object classLogging, final String szMessage,final Throwable th) {
		getLog(classLogging).info(szMessage,th);
	}
	
	/**
	 * Write an information messages to logger
	 * @param message message to log
	 */
	public void info(final String message) {
		this.underLyingLogger.info(message);		
	}	

	/**
	 * Write an information messages to logger
	 * @param message message to log
	 * @param th thrown exception to log
	 */
	public void info(final String message,final Throwable th) {
		this.underLyingLogger.info(message,th);
	}

	
	
	/**
	 * Write tracing messages to logger
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 */
	@Deprecated
	public static void trace(final Object classLogging, final String szMessage) {
		getLog(classLogging).trace(szMessage);
	}

	/**
	 * Write tracing messages to logger
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 * @param th thrown exception to log
	 */
	@Deprecated
	public static void trace(final Object classLogging, final String szMessage,final Throwable th) {
		getLog(classLogging).trace(szMessage,th);
	}
	
	/**
	 * Write tracing messages to logger
	 * @param message message to log
	 * @param th thrown exception to log
	 */
	public void trace(final String message,final Throwable th) {
		this.underLyingLogger.trace(message,th);
	}

	/**
	 * Write tracing messages to logger
	 * @param message message to log
	 */
	public void trace(final String message) {
		this.underLyingLogger.trace(message);
	}


	/**
	 * Write warning messages to logger
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 */
	@Deprecated
	public static void warn(final Object classLogging, final String szMessage) {
		getLog(classLogging).warn(szMessage);		
	}	

	/**
	 * Write warning messages to logger
	 * @param message message to log
	 */
	public void warn(final String message) {
		this.underLyingLogger.warn(message);		
	}
	
	/**
	 * Write warning messages to logger
	 * @param message message to log
	 * @param th
	 */	
	public void warn(final String message,final Throwable th) {
		this.underLyingLogger.warn(message,th);		
	}

	/**
	 * Write warning messages to logger
	 * @param classLogging logging Base Class (Used for appender Configuration) 
	 * @param szMessage message to log
	 */
	public static void warn(final Object classLogging, final String szMessage,final Throwable th) {
		getLog(classLogging).warn(szMessage,th);
	}
	
	/**
	 * Get level enabled for root Name Space
	 * @param level
	 * @return true if level is defined
	 */
	private static boolean isLevelEnabled(final Level level){
		 // false asks for the current context without taking the caller's class loader into
		 // account.
		 final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		 final Configuration config = ctx.getConfiguration();
		 final LoggerConfig loggerConfig = config.getLoggerConfig("");
		 // Compares against the root logger only; the check passes when the root is at least as
		 // verbose. Example: root INFO (400) against DEBUG (500) is false, against WARN (300)
		 // true.
		 return loggerConfig.getLevel().compareTo(level) >= 0;
	}

	/**
	 * Check if current logger is enabled for WARN catgory
	 * @return true if current logger is enabled for WARN catgory
	 */
	public static boolean isWarnEnabled() {      
            return isLevelEnabled(Level.WARN);		    
	}
	/**
	 * Check if current logger is enabled for trace catgory
	 * @return true if current logger is enabled for trace catgory
	 */
	public static boolean isTraceEnabled() {
		return isLevelEnabled(Level.TRACE);		
	}

	/**
	 * Check if current logger is enabled for info catgory
	 * @return true if current logger is enabled for info catgory
	 */
	public static boolean isInfoEnabled() {
		return isLevelEnabled(Level.INFO);        
	}

	/**
	 * Check if current logger is enabled for debug catgory
	 * @return true if current logger is enabled for debug catgory
	 */
	public static boolean isDebugEnabled() {
		return isLevelEnabled(Level.DEBUG);
	
	}

        /**
	 * Check if current logger is enabled for error catgory
	 * @return true if current logger is enabled for error catgory
	 */
	public static boolean isErrorEnabled() {
		return isLevelEnabled(Level.ERROR);
	
	}

	/**
	 * Check if current logger is enabled for fatal catgory
	 * @return true if current logger is enabled for fatal catgory
	 */
	public static boolean isFatalEnabled() {
		return isLevelEnabled(Level.FATAL);
	
	}
	
	/**
	 * Set Log level using Levels.*
	 * @param iLevel
	 */
	@Deprecated
	public static void enableLevel(int iLevel){		
		final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		final Configuration config = ctx.getConfiguration();
		final LoggerConfig loggerConfig = config.getLoggerConfig("");
		// Only 0..5 map to log4j names; any other value becomes "UNKNOWN", which Level.valueOf
		// rejects with IllegalArgumentException.
		loggerConfig.setLevel(Level.valueOf(Levels.getLevelName(iLevel)));
		// Loggers keep their old level until updateLoggers pushes the change to them.
		ctx.updateLoggers();
	}

	/**
	 * Store any object existing in the Context
	 * @param request Store Object remind to be read later
	 */
	@Deprecated
	public static void storeRequest(final Object request) {
		final IContextInfo context = ContextInfoFactory.parseContext(request);
		NsContext.storeContext(context);
	}	


	/**
	 * Reset the stored context
	 */
	@Deprecated
	public static void removeRequestResponse() {
		NsContext.resetContext();
	}

	/**
	 * Return elapsed time in Ms since last resetBeginTime() Call
	 *
	 * @return elapsed time in Ms
	 */
	public static long getElapsedTime() {
		// Milliseconds since this class was loaded, or since the last resetBeginTime; the start
		// time is shared by all threads.
		return new Date().getTime() - NsLogger.beginTime.getTime();
	}

	/**
	 * Reset Begin Time Used to Measure Time Elapsed in Webservice
	 */
	public static void resetBeginTime() {
		NsLogger.beginTime = new Date();
	}

	/**
	 * Dump Request in Any IDE Parsing request using Serialized function
	 *
	 */
	public static void dumpRequest() {
		// dumpRequest, dumpContext and dumpResponse all log the same context dump at TRACE.
		getDefaultLogger().trace(NsContext.getContext().dumpContext());
	}

	/**
	 * Dump Context Parsing context using Serialized function
	 *
	 */
	public static void dumpContext() {
		getDefaultLogger().trace(NsContext.getContext().dumpContext());

	}

	/**
	 * Dump Request in Any IDE Parsing request using Serialized function
	 */
	public static void dumpResponse() {
            getDefaultLogger().trace(NsContext.getContext().dumpContext());		
	}

	
	
	/**
	 * @return the level for current logger
	 */
	private static Level getLevel(){
		final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		final Configuration config = ctx.getConfiguration();
		final LoggerConfig loggerConfig = config.getLoggerConfig("");
		return loggerConfig.getLevel();					
	}
	
	/**
	 * Get log levels
	 * @return string representation of logger levels
	 */
	public static String  getEnabledLevels() {
	    String s = "";
	    // Each enabled level is followed by ", ", so the result ends with a trailing separator.
	    // OFF is always included because its level value is the lowest.
	    for (Level level : Level.values()) {
	    	if (isLevelEnabled(level)) {
	    		s += level.toString();
	    		s += ", ";
	    	}
	    }
	    return s;
	}

	/**
	 * Send logger default resource locator
	 * @param myLoggerResourceLocator
	 */
	@Deprecated
	public static void setNsLoggerResourceLocator(final INsLoggerResourceLocator myLoggerResourceLocator) {
	}

	/**
	 * Change default logger format
	 * @param logFormat
	 */
	public static void setNsLoggerFormat(final String logFormat) {
		
        // A null format leaves every layout unchanged.
        if (logFormat == null) {
            return;
        }
        
        final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        final Configuration config = ctx.getConfiguration();
        final LoggerConfig loggerConfig = config.getLoggerConfig("");
        
        // Only appenders attached directly to the root logger config are changed.
        final Map<String,Appender> appenders = loggerConfig.getAppenders();
        
        try {
        	// The layout is replaced by reflection on AbstractAppender's own "layout" field.
        	final Field layout = AbstractAppender.class.getDeclaredField("layout");
        	layout.setAccessible(true);
        	for (Map.Entry<String, Appender> appender : appenders.entrySet()) {
        		// Each appender gets its own PatternLayout, built against the current
        		// configuration.
        		layout.set(appender.getValue(), PatternLayout.newBuilder().withPattern(logFormat).withConfiguration(config).build());
        	}
        } catch (final ReflectiveOperationException e) {
        	// NsLoggerException is unchecked, so callers are not forced to handle this.
        	throw new NsLoggerException("unable to change the logger format", e);
        }
	}

	/**
	 * Store any object existing in the Context (Alias to StoreRequest using res ignored)

	 * @param req Object To store
	 * @param res Object To store
	 */
	@Deprecated
	public static void storeRequestResponse(final Object req, final Object res) {
		storeRequest(req);
	}
	
	public static boolean isLog4JLogger() {
		return false;
	}

	public static void setLogMeTimeOut(final long timeOut) {
	}

	public static void dumpLogMeList() {
	}

	/**
	 * Does nothing
	 * @param ex
	 */
	@Deprecated
	public static void storeThrowable(final Throwable ex) {
	}

	/**
	 * Always returns null
	 * @return
	 */
	@Deprecated
	public static Throwable getThrowable() {
		return null;
	}

	@Deprecated
	public static void removeThrowable() {
	}

	
	/** ---------------- Setters / Getters ------------------*/
	
	
	/**
	 * @return the storeRequest
	 */
	public boolean isStoreRequest() {
		return this.storeRequest;
	}

	/**
	 * @param storeRequest the storeRequest to set
	 */
	public void setStoreRequest(final boolean storeRequest) {
		this.storeRequest = storeRequest;
	}

	/**
	 * @return the dumpRequest
	 */
	public boolean isDumpRequest() {
		return this.dumpRequest;
	}

	/**
	 * @param dumpRequest the dumpRequest to set
	 */
	public void setDumpRequest(final boolean dumpRequest) {
		this.dumpRequest = dumpRequest;
	}

	/**
	 * @return the logElapsedTime
	 */
	public boolean isLogElapsedTime() {
		return this.logElapsedTime;
	}
	
	/**
	 * @param logElapsedTime the logElapsedTime to set
	 */
	public void setLogElapsedTime(final boolean logElapsedTime) {
		this.logElapsedTime = logElapsedTime;		
	}

	/**
	 * Set Logger format and apply it to the appenders of the root logger
	 *
	 * @param loggerFormat is the new format
	 */
	public void setLoggerFormat(final String loggerFormat) {
	    this.loggerFormat = loggerFormat;
		// The static format is shared by every instance, so the last setter wins.
		_nsLogFormat = this.loggerFormat;
		NsLogger.setNsLoggerFormat(this.loggerFormat);		
	}
	
	/**
	 * Puts the global, thread and user ids of the context into the log4j thread context.
	 * 
	 * @param context
	 */
	public static void initThreadContext(final IContextInfo context) {
		// A null context throws NullPointerException here, before anything is put.
		String globalContext = context.getGlobalContext();      
        String userContext = context.getUserContext();
        String threadId = context.getThreadId();
        // ThreadContext is per thread, so these values show only on events logged by the calling
        // thread.
        ThreadContext.put("gid", globalContext == null ? "?" : globalContext);
    	// A missing thread id falls back to the numeric id of the current thread; missing global
    	// or user ids become "?".
    	ThreadContext.put("tid",threadId == null ? String.valueOf(Thread.currentThread().getId())  :  threadId);
    	ThreadContext.put("uid", userContext == null ? "?" : userContext);
		
	}
	
	public static void clearThreadContext() {
		// Removes every key of this thread's context, including keys not set by initThreadContext.
		ThreadContext.clearAll();
	}

}
