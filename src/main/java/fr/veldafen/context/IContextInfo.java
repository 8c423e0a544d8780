package fr.veldafen.context;

/**
 * Context of a request: the ids that the loggers put into the thread context.
 */
public interface IContextInfo {

	/**
	 * @return the global context id, or null
	 */
	String getGlobalContext();

	/**
	 * @return the user context id, or null
	 */
	String getUserContext();

	/**
	 * @return the thread id, or null
	 */
	String getThreadId();

	/**
	 * @return a one-line text of the context
	 */
	String dumpContext();
}
