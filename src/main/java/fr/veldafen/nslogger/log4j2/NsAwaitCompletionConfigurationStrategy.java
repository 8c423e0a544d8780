package fr.veldafen.nslogger.log4j2;

import org.apache.logging.log4j.core.config.AwaitCompletionReliabilityStrategy;
import org.apache.logging.log4j.core.config.LoggerConfig;

/**
 * Reliability strategy letting a logger configuration finish its pending events before it stops.
 */
public class NsAwaitCompletionConfigurationStrategy extends AwaitCompletionReliabilityStrategy {

	/**
	 * @param loggerConfig the logger configuration to guard
	 */
	public NsAwaitCompletionConfigurationStrategy(final LoggerConfig loggerConfig) {
		// The waiting comes from the log4j2 parent, and the log4j2.waitMillisBeforeStopOldConfig
		// property bounds it.
		super(loggerConfig);
	}
}
