package fr.veldafen.context;

import java.util.Map;

/**
 * Creates the {@link IContextInfo} of a request.
 */
public final class ContextInfoFactory {

	private ContextInfoFactory() {
	}

	/**
	 * Parse the context of a request: an IContextInfo is returned as it is, a Map gives its
	 * gid, uid and tid entries, any other object (or null) gives an empty context.
	 *
	 * @param request the request
	 * @return the context of the request
	 */
	public static IContextInfo parseContext(final Object request) {
		// An existing context passes through unchanged, so parsing a parsed context is a no-op.
		if (request instanceof IContextInfo) {
			return (IContextInfo) request;
		}
		if (request instanceof Map) {
			final Map<?, ?> map = (Map<?, ?>) request;
			// A missing key gives a null id, and a non-string value gives its toString text.
			return new ContextInfo(text(map.get("gid")), text(map.get("uid")), text(map.get("tid")), request);
		}
		return new ContextInfo(null, null, null, request);
	}

	/**
	 * Null stays null rather than becoming the text "null".
	 */
	private static String text(final Object value) {
		return value == null ? null : value.toString();
	}
}
