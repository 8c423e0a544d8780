package fr.veldafen.nslogger;

import fr.veldafen.copyright.NsCopyright;

import org.apache.commons.logging.LogConfigurationException;

/**
 * Logger Exception for WebService Problem Wrapper the Root Logger Delegate
 * 
 */
@NsCopyright
public class NsLoggerException extends LogConfigurationException {
	/**
	 * Unchecked through LogConfigurationException, which extends RuntimeException.
	 */
	private static final long	serialVersionUID	= 1L;

	public NsLoggerException() {
		super();
	}

	/**
	 * @param message
	 * @param cause
	 */
	public NsLoggerException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public NsLoggerException(final String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public NsLoggerException(final Throwable cause) {
		super(cause);
	}
}
