package fr.veldafen.nslogger.log4j2;

import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.ConfigurationSource;

/**
 * Used to wrap default log4j2 factory
 *
 */
public class NsLogConfigurationFactory extends ConfigurationFactory{

	private String configurationPath;
	
	/**
	 * "*" lets this factory accept any configuration source type, not only XML.
	 */
	public static final String[] SUFFIXES =  {".xml", "*"};
	
	/**
	 * Default constructor 
	 */
	public NsLogConfigurationFactory() {
		// Constructing an instance registers it as the global factory, so it governs every
		// configuration log4j2 builds afterwards.
		ConfigurationFactory.setConfigurationFactory(this);
	}

	@Override
	public String[] getSupportedTypes() {
		return SUFFIXES;
	}

	/**
	 * Return the configuration path
	 * @return configuration path
	 */
	public String getConfigurationPath() {
		return configurationPath;
	}

	/**
	 * Set the configuration path.
	 * 
	 * @param configurationPath configuration path
	 */
	public void setConfigurationPath(String configurationPath) {
		this.configurationPath = configurationPath;
	}

	@Override
	public Configuration getConfiguration(LoggerContext loggerContext, ConfigurationSource source) {
		// Every source, whatever its type, becomes an NsLogConfiguration.
		return new NsLogConfiguration(loggerContext, source);
	}

}
