/*
 * Hands out one INsLogger per log4j core Logger, building an NsLogOverLog4J2 from its context,
 * name and message factory on first request and reusing it afterwards.
 */
package fr.veldafen.nslogger;

import fr.veldafen.nslogger.log4j2.NsLogOverLog4J2;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import org.apache.logging.log4j.core.Logger;

public class NsLoggerFactory {

    static {
    	// reliability strategy used by the log4j logger configurations
		System.setProperty("log4j.ReliabilityStrategy", "AwaitUnconditionally");
    }

	// one logger, and so one configuration listener, for each log4j logger
	private static final Map<Logger, INsLogger> loggers = Collections.synchronizedMap(new IdentityHashMap<>());
	    
    public static INsLogger getLogger(final Class<?> clazz) {
		// The cast throws ClassCastException if log4j-core is not the active implementation.
		final Logger logger = (Logger) InternalNsLoggerFactory.getLogger(clazz);
		// Keys compare by identity, and the synchronized map makes computeIfAbsent atomic across
		// threads.
		return 	loggers.computeIfAbsent(logger, l -> new  NsLogOverLog4J2(l.getContext(),l.getName(),l.getMessageFactory()));
	}
    
    public static INsLogger getLogger(final String name) {
		final Logger logger = (Logger) InternalNsLoggerFactory.getLogger(name);
		return 	loggers.computeIfAbsent(logger, l -> new  NsLogOverLog4J2(l.getContext(),l.getName(),l.getMessageFactory()));
	}
}
