package fr.veldafen.context;

/**
 * Keeps the current {@link IContextInfo} of each thread.
 */
public final class NsContext {

	/**
	 * One slot per thread, so a context stored on one thread is never seen by another.
	 */
	private static final ThreadLocal<IContextInfo> CONTEXT = new ThreadLocal<>();

	private NsContext() {
	}

	/**
	 * Store the context of the current thread.
	 *
	 * @param context the context
	 */
	public static void storeContext(final IContextInfo context) {
		CONTEXT.set(context);
	}

	/**
	 * Forget the context of the current thread.
	 */
	public static void resetContext() {
		// Removing the entry, not storing null, also frees the slot on pooled threads.
		CONTEXT.remove();
	}

	/**
	 * @return the context of the current thread, an empty one when none is stored
	 */
	public static IContextInfo getContext() {
		final IContextInfo context = CONTEXT.get();
		// Never returns null: with nothing stored, the result is a context whose ids are all null.
		return context == null ? ContextInfoFactory.parseContext(null) : context;
	}
}
