/*
 * Declares the logging operations handed out by NsLoggerFactory: one family of calls per level
 * taking an Object, a String, a String with parameters or a Throwable, matching level checks,
 * entry/exit and throwing/catching helpers, and a pair of calls that set and clear per-thread
 * context.
 */
package fr.veldafen.nslogger;

import fr.veldafen.context.IContextInfo;

public interface INsLogger{
	
	/**
	 * Counterpart of clearThreadContext; NsLogger's static version of this pair writes gid, tid
	 * and uid keys into the log4j ThreadContext, using "?" or the current thread id when a value
	 * is null.
	 */
	public abstract void initThreadContext(final IContextInfo pContextInfo);

	public abstract void clearThreadContext();

	public abstract void catching(final NsLevel level, final Throwable t);

	public abstract void catching(final Throwable t);

	public abstract void debug(final Object message);

	public abstract void debug(final Object message, final Throwable t);

	public abstract void debug(final String message);

	/**
	 * NsLoggerConfiguration calls this form with {} placeholders, one per element of params, as in
	 * "switching trace level from {} to {}" with two values.
	 */
	public abstract void debug(final String message, final Object... params);

	public abstract void debug(final String message, final Throwable t);

	public abstract void entry();

	public abstract void entry(final Object... params);

	public abstract void error(final Object message);

	public abstract void error(final Object message, final Throwable t);

	public abstract void error(final String message);

	public abstract void error(final String message, final Object... params);

	public abstract void error(final String message, final Throwable t);

	public abstract void exit();

	/**
	 * The return type equals the argument's type, so a method can log and return its result in one
	 * expression.
	 */
	public abstract <R> R exit(final R result);

	public abstract void fatal(final Object message);

	public abstract void fatal(final Object message, final Throwable t);

	public abstract void fatal(final String message);

	public abstract void fatal(final String message, final Object... params);

	public abstract void fatal(final String message, final Throwable t);

	public abstract NsLevel getNsLevel();

	public abstract String getName();

	public abstract void info(final Object message);

	public abstract void info(final Object message, final Throwable t);

	public abstract void info(final String message);

	public abstract void info(final String message, final Object... params);

	public abstract void info(final String message, final Throwable t);

	public abstract boolean isDebugEnabled();

	public abstract boolean isEnabled(final NsLevel level);

	public abstract boolean isErrorEnabled();

	public abstract boolean isFatalEnabled();

	public abstract boolean isInfoEnabled();

	public abstract boolean isTraceEnabled();

	public abstract boolean isWarnEnabled();

	public abstract void printf(final NsLevel level, final String format, final Object... params);

	/**
	 * Returns the same type T it is given, so a caller can write throw logger.throwing(level, e)
	 * without a cast.
	 */
	public abstract <T extends Throwable> T throwing(final NsLevel level,
			final T t);

	public abstract <T extends Throwable> T throwing(final T t);

	public abstract void trace(final Object message);

	public abstract void trace(final Object message, final Throwable t);

	public abstract void trace(final String message);

	public abstract void trace(final String message, final Object... params);

	public abstract void trace(final String message, final Throwable t);

	public abstract void warn(final Object message);

	public abstract void warn(final Object message, final Throwable t);

	public abstract void warn(final String message);

	public abstract void warn(final String message, final Object... params);

	public abstract void warn(final String message, final Throwable t);
        
        public abstract void debugStack(int lineTraceSize);
        
        
}
