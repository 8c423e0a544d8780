/*
 * Makes java.util.logging hand its records to the Log4j2 JUL LogManager. bridge() builds an
 * instance whose constructor names that manager through the standard system property, then checks
 * the JVM-wide LogManager and, if it is another class, overwrites the static field holding it by
 * reflection. Any failure is logged as an error, never thrown.
 */
package fr.veldafen.nslogger.jul;

import fr.veldafen.nslogger.INsLogger;
import fr.veldafen.nslogger.NsLoggerFactory;

import java.lang.reflect.Field;
import java.util.logging.LogManager;

/**
 * The Class JulToINsLoggerBridge.
 */
public class JulToINsLoggerBridge {

	private final static INsLogger logger = NsLoggerFactory.getLogger(JulToINsLoggerBridge.class);
	
	/**
	 * Instantiates a new jul to NsLogger bridge.
	 */
	private JulToINsLoggerBridge() {
		logger.debug("trying to set INsLogger as default manager for LogManager");
		// LogManager reads this property only when it first initializes, so it has no effect if
		// JUL was already used; hence the check below.
		System.setProperty("java.util.logging.manager", "org.apache.logging.log4j.jul.LogManager");
		LogManager logmanager = LogManager.getLogManager();
		try {
			// if by any chance the property did not succeed, we try the following...
			if (!(logmanager instanceof org.apache.logging.log4j.jul.LogManager)){
				logger.debug("set property did not work, trying to force log4j2 LogManager");
				Class<? extends LogManager> logmanagerClass = LogManager.class;
				logger.debug("intercepted this class for logManager: "+logmanagerClass);
				Field field = logmanagerClass.getDeclaredField("manager");
				field.setAccessible(true);
				// The target is null because the field is static; a missing field or denied access
				// lands in the catch.
				field.set(null, new org.apache.logging.log4j.jul.LogManager());
				logger.debug("this is the new LogManager {}",LogManager.getLogManager());
			}
		} catch (Exception e) {
			logger.error("unable to specify the INsLogger bridge for JUL",e);
		}
	}
	
	/**
	 * Bridge.
	 */
	public static void bridge() {
		new JulToINsLoggerBridge();
	}
}
