/*
 * Runs one pass through the library, in an order the calls depend on. It bridges
 * java.util.logging, gets a logger and fills the thread context from a map request, then logs at
 * several levels. It then changes the level and the configuration file at runtime and logs again.
 * Finally it logs through java.util.logging and the legacy static NsLogger calls, and clears the
 * context.
 */
import fr.veldafen.context.ContextInfoFactory;
import fr.veldafen.nslogger.INsLogger;
import fr.veldafen.nslogger.Levels;
import fr.veldafen.nslogger.NsLogger;
import fr.veldafen.nslogger.NsLoggerConfiguration;
import fr.veldafen.nslogger.NsLoggerFactory;
import fr.veldafen.nslogger.jul.JulToINsLoggerBridge;
import fr.veldafen.nslogger.log4j2.NsLogConfigurationFactory;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;

/**
 * A caller of nslogger: run by the README's example command with example/log4j2.xml.
 */
@SuppressWarnings("deprecation")
public class Example {

	/**
	 * Logs through each part of nslogger.
	 *
	 * @param args unused
	 * @throws Exception when the configuration file cannot be read
	 */
	public static void main(final String[] args) throws Exception {
		// first thing: route java.util.logging to log4j2
		JulToINsLoggerBridge.bridge();

		final INsLogger log = NsLoggerFactory.getLogger(Example.class);
		// parseContext reads the gid, uid and tid entries of a Map, so "order-42", "alice" and
		// "web-1" become the three context ids.
		final Map<String, String> request = Map.of("gid", "order-42", "uid", "alice", "tid", "web-1");
		log.initThreadContext(ContextInfoFactory.parseContext(request));

		log.info("user {} opened order {}", "alice", 42);
		// Logged before the level is changed below, so whether it appears depends on the level
		// that the starting configuration sets.
		log.debug("a debug line, not shown at INFO");
		log.warn("stock of {} is low: {}", "widgets", 3);
		log.error("payment failed", new IllegalStateException("card refused"));

		// The level set here also reaches loggers obtained earlier, as NsLoggerConfigurationTest
		// checks, so the same log instance now writes DEBUG.
		final NsLoggerConfiguration configuration = new NsLoggerConfiguration();
		configuration.setLevel("DEBUG");
		log.debug("a debug line, shown once the level is DEBUG");

		// Constructed before the file switch so that the reloaded configuration is an
		// NsLogConfiguration, whose class name the next line prints.
		new NsLogConfigurationFactory();
		configuration.setPathToConfigFile("example/log4j2-switched.xml");
		log.info("the same logger, now through the switched configuration, an {}",
				((LoggerContext) LogManager.getContext(false)).getConfiguration().getClass().getSimpleName());

		java.util.logging.Logger.getLogger("example.jul").info("a java.util.logging record");

		NsLogger.info(Example.class, "a legacy NsLogger static call");
		// TRACE is enabled before the dump because the tests expect the context dump at TRACE.
		NsLogger.enableLevel(Levels.TRACE_LEVEL);
		NsLogger.storeRequest(request);
		NsLogger.dumpContext();

		// Empties the log4j2 ThreadContext filled by initThreadContext above.
		log.clearThreadContext();
	}
}
