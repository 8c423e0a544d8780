package fr.veldafen.nslogger;

import fr.veldafen.nslogger.log4j2.NsLogOverLog4J2;

import org.apache.logging.log4j.core.Logger;

public class NsLoggerFactory {

    static {
    	// reliability strategy used by the log4j logger configurations
		System.setProperty("log4j.ReliabilityStrategy", "AwaitUnconditionally");
    }
	    
    public static INsLogger getLogger(final Class<?> clast) {
		final Logger logger = (Logger) InternalNsLoggerFactory.getLogger(clast);
		return 	new  NsLogOverLog4J2(logger.getContext(),logger.getName(),logger.getMessageFactory());
	}
    
    public static INsLogger getLogger(final String clast) {
		final Logger logger = (Logger) InternalNsLoggerFactory.getLogger(clast);
		return 	new  NsLogOverLog4J2(logger.getContext(),logger.getName(),logger.getMessageFactory());
	}
}
