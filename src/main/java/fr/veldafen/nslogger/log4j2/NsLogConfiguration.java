package fr.veldafen.nslogger.log4j2;

import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.xml.XmlConfiguration;

/**
 * XML configuration returned by {@link NsLogConfigurationFactory}.
 */
public class NsLogConfiguration extends XmlConfiguration {

	/**
	 * @param loggerContext the logger context
	 * @param source        the XML configuration source
	 */
	public NsLogConfiguration(final LoggerContext loggerContext, final ConfigurationSource source) {
		// Parsing is left to log4j2's XML configuration; tests only check that the current
		// configuration is of this class.
		super(loggerContext, source);
	}
}
