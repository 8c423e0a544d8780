package fr.veldafen.nslogger.log4j2;

import fr.veldafen.context.IContextInfo;
import fr.veldafen.copyright.NsCopyrightUtils;
import fr.veldafen.nslogger.INsLogger;
import fr.veldafen.nslogger.NsLevel;
import fr.veldafen.nslogger.NsLoggerFactory;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.message.MessageFactory;

/**
 * Log4J2 like logger implementation for uniform log integration.
 *
 */
public class NsLogOverLog4J2 extends Logger implements INsLogger {

	private static final long serialVersionUID = -8680861702226923113L;

	/**
	 * Shared by all instances; set to true before the banner is built, so only the first init()
	 * call logs it.
	 */
	private static boolean isInit = false;
	
	private static final String newLine = System.getProperty("line.separator");

	private static final String impl =  "NsLogger Over Log4j2";
	
	/**
	 * Constructor
	 * use NsLoggerFactory.getLogger
	 * 
	 * @param context logger context
	 * @param name    logger name
	 * @param factory message factory
	 */
	public NsLogOverLog4J2(LoggerContext context, String name, MessageFactory factory) {
		super(context, name, factory);
		// follow the context's configuration, as the loggers that the context holds do
		context.addPropertyChangeListener(event -> updateConfiguration((Configuration) event.getNewValue()));
	}

	
	/**
	 * Initialize NsLogger.
	 * The banner is logged only on first call
	 */
	public static void init() {
		
		// log4j2 reliability strategy
		System.setProperty("log4j.ReliabilityStrategy", "AwaitUnconditionally");
		
		// The reliability strategy property above is set on every call; only the banner is guarded
		// by the flag.
		if(!isInit) {
			isInit = true;
			
			String copyRight = NsCopyrightUtils.readTextCopyRight();
			
			StringBuilder sb = new StringBuilder();
			
			sb.append(newLine).append(newLine);
			sb.append("**************** BEGIN VELDAFEN TRACE *****************").append(newLine);
			sb.append(copyRight).append(newLine);
			sb.append("+------------------------------------------------------+").append(newLine);
			
			// Obtained through the factory, so the banner is written under this class's name by
			// whatever implementation the factory returns.
			INsLogger log = NsLoggerFactory.getLogger(NsLogOverLog4J2.class);
			
			sb.append("    ").append("log implementation : ").append(impl).append(newLine);
			
			sb.append("+------------------------------------------------------+").append(newLine);
			
			log.info(sb.toString());
			
		}
		
	}
	
	@Override
	public void initThreadContext(IContextInfo context) {
		init();
		// The message has no {} placeholder, so Log4j2 does not render context in the text.
		debug("initialiazing loggers context info",context);
		String globalContext = context.getGlobalContext();
		String userContext = context.getUserContext();
		String threadId = context.getThreadId();
		
		// Missing values get fallbacks: gid becomes "?", uid becomes "?" when null or empty, and
		// tid becomes the JVM thread id, e.g. "42" when called on thread 42 with a null threadId.
		ThreadContext.put("gid", globalContext == null ? "?" : globalContext);
		ThreadContext.put("tid", threadId == null ? String.valueOf(Thread.currentThread().getId()) : threadId);
		ThreadContext.put("uid", userContext == null || userContext.isEmpty() ? "?" : userContext);
	}

	@Override
	public void clearThreadContext() {
		debug("clearing loggers context info");
		// clearAll removes every ThreadContext key and stack entry for this thread, not only the
		// three keys set above.
		ThreadContext.clearAll();
	}

	@Override
	public void catching(NsLevel level, Throwable t) {
		// Each NsLevel maps to a Log4j2 Level by its name; Level.getLevel returns null for a name
		// Log4j2 does not know.
		catching(Level.getLevel(level.toString()), t);
	}

	@Override
	public boolean isEnabled(NsLevel level) {
		return isEnabled(Level.getLevel(level.toString()));
	}
	
	@Override
	public void printf(NsLevel level,String format, Object... params) {
		printf(Level.getLevel(level.toString()),format, params);
	}

	@Override
	public <T extends Throwable> T throwing(NsLevel level, T t) {
		return throwing(Level.getLevel(level.toString()),t);	
	}

	@Override
	public NsLevel getNsLevel() {
		// Reverse mapping: the standard level name, e.g. DEBUG, must match an NsLevel constant or
		// valueOf throws IllegalArgumentException.
		return NsLevel.valueOf(getLevel().getStandardLevel().name());
	}

	@Override
	public void debugStack(int depth) {
		
		// Skips walking and formatting the stack when debug output would be dropped anyway.
		if(!isDebugEnabled()) {
			return;
		}
		
		StringBuffer stack = 
			     new StringBuffer(newLine);
		
		// The array starts at the top frame, usually Thread.getStackTrace followed by debugStack,
		// so depth counts those frames too.
		StackTraceElement  st[] = Thread.currentThread().getStackTrace();
		int l;
		// depth 0 (or a depth beyond the stack) prints the whole stack
		int length = depth == 0 || depth > st.length ? st.length : depth;
		
		// Example: depth 3 on a 20-frame stack prints frames 0 to 2, while depth 0 or 25 prints
		// all 20; a negative depth prints no frames.
		for (l = 0; l < length; l++) {
			stack.append(st[l].getClassName());
			stack.append(".");
			stack.append(st[l].getMethodName());
			// Frames follow the usual Class.method(File:line) or Class.method(Native Method)
			// layout.
			if (st[l].isNativeMethod()) {
				stack.append("(Native Method)");
			}else {
				stack.append("(");
				stack.append(st[l].getFileName());
				stack.append(":");
				stack.append(st[l].getLineNumber());
				stack.append(")");
			}
			
			stack.append(newLine);
		}
		
		// Sent as one debug message that begins with a line separator.
		debug(stack.toString());

	}


	@Override
	public String getName() {
		return super.getName();
	}


	/**
	 * These overrides only delegate and change nothing in how Log4j2 filters or logs.
	 */
	@Override
	public void logIfEnabled(String fqcn, Level level, Marker marker, Message msg, Throwable t) {
		super.logIfEnabled(fqcn, level, marker, msg, t);
	}


	@Override
	public void logIfEnabled(String fqcn, Level level, Marker marker, Object message, Throwable t) {
		super.logIfEnabled(fqcn, level, marker, message, t);
	}


	@Override
	public void logIfEnabled(String fqcn, Level level, Marker marker, String message) {
		super.logIfEnabled(fqcn, level, marker, message);
	}


	@Override
	public void logIfEnabled(String fqcn, Level level, Marker marker, String message, Object... params) {
		super.logIfEnabled(fqcn, level, marker, message, params);
	}


	@Override
	public void logIfEnabled(String fqcn, Level level, Marker marker, String message, Throwable t) {
		super.logIfEnabled(fqcn, level, marker, message, t);
	}


}
