package fr.veldafen.context;

/**
 * Context parsed from a request by {@link ContextInfoFactory}.
 */
public class ContextInfo implements IContextInfo {

	private final String globalContext;

	private final String userContext;

	private final String threadId;

	/**
	 * Kept only for the text of dumpContext; it may be any object or null.
	 */
	private final Object request;

	/**
	 * @param globalContext global context id
	 * @param userContext   user context id
	 * @param threadId      thread id
	 * @param request       request the ids were parsed from
	 */
	ContextInfo(final String globalContext, final String userContext, final String threadId,
			final Object request) {
		this.globalContext = globalContext;
		this.userContext = userContext;
		this.threadId = threadId;
		this.request = request;
	}

	@Override
	public String getGlobalContext() {
		return globalContext;
	}

	@Override
	public String getUserContext() {
		return userContext;
	}

	@Override
	public String getThreadId() {
		return threadId;
	}

	@Override
	public String dumpContext() {
		// A field that is null prints as "null", e.g. "gid=null uid=null tid=null request=null".
		return "gid=" + globalContext + " uid=" + userContext + " tid=" + threadId + " request=" + request;
	}
}
