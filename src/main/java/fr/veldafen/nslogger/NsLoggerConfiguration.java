/*
 * Changes the running log4j setup: setLevel resets the root logger's level, and
 * setPathToConfigFile loads a new configuration from disk or the classpath. Both work on the
 * LoggerContext from LogManager.getContext(false) and its root LoggerConfig, registered under the
 * empty name. Before switching files, each logger config of the old configuration gets an
 * NsAwaitCompletionConfigurationStrategy and is stopped; the context is then pointed at the new
 * file, refreshed and started, and NsLogOverLog4J2.init() runs.
 */
package fr.veldafen.nslogger;

import fr.veldafen.nslogger.log4j2.NsAwaitCompletionConfigurationStrategy;
import fr.veldafen.nslogger.log4j2.NsLogOverLog4J2;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;

public class NsLoggerConfiguration {
        /**
         * Kept as passed, including null or a path that resolved nowhere.
         */
        private String pathToConfigFile;        
        
        private NsLevel level;

        private static final INsLogger logger = NsLoggerFactory.getLogger(NsLoggerConfiguration.class);
	
        
        /**
         * The string must be an exact NsLevel name, so "DEBUG" works while "debug" makes valueOf
         * throw IllegalArgumentException before the root level is touched.
         */
        public final void setLevel(final String level) {
        this.level =  NsLevel.valueOf(level);
		final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		final Configuration config = ctx.getConfiguration();
		final LoggerConfig loggerConfig = config.getLoggerConfig("");
                logger.info("switching trace level from {} to {}", loggerConfig.getLevel(),level);
        	loggerConfig.setLevel(Level.getLevel(level));
		// Without this refresh, loggers already created keep the old level.
		ctx.updateLoggers();
		
	}

        public final void setPathToConfigFile(final String pathToConfigFile) throws URISyntaxException {	
		this.pathToConfigFile =  pathToConfigFile;
                if (pathToConfigFile != null ) {                     
                    File file = new File(this.pathToConfigFile);
                        // A path missing on disk is looked up as a classpath resource instead.
                        if (!file.exists()) { 
                            URL url = getClass().getClassLoader().getResource(pathToConfigFile);                               
                            if(url == null) {
                                 logger.warn("unable to set the new configuration file");                                         
                                 return;
                            }
                            file = new File(url.toURI());

                        }
                    final URI uri = file.toURI();
                    logger.info("Override default logger configuration with this file {}",pathToConfigFile);
                    final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
                    final Configuration oldConf =   ctx.getConfiguration();
                  

                    // let the current loggers finish their pending events before switching configuration
                    try {
                        // The await strategy must be set through this private field before stop()
                        // is called on each config.
                        final Field strategy = LoggerConfig.class.getDeclaredField("reliabilityStrategy");
                        strategy.setAccessible(true);
                
                        final Map<String,LoggerConfig> logs =oldConf.getLoggers();
                        for (final Map.Entry<String, LoggerConfig> entry : logs.entrySet()) {
                            final LoggerConfig loggerConfig = entry.getValue();                        
                            strategy.set(loggerConfig, new NsAwaitCompletionConfigurationStrategy(loggerConfig));
                            loggerConfig.stop();
                        }
                        strategy.setAccessible(false);
                        ctx.setConfigLocation(uri);
                        ctx.updateLoggers();
                        ctx.start();
                        NsLogOverLog4J2.init();                
                    } catch (Exception e) {
                        // Any failure here is only logged; the final info message below is still
                        // written.
                        logger.error("error while performing reconfiguration",e);
                    }
                   
                }
                // Also reached with a null path, but skipped when the classpath lookup returns
                // early.
                logger.info("Overriden default configuration from : {} ",pathToConfigFile);
	}

	
	
	


        
}
