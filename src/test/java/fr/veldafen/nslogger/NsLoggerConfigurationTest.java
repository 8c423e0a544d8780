/*
 * Checks that NsLoggerConfiguration changes the level and the configuration file at runtime, for
 * loggers obtained both before and after the change. It also checks that an unknown or null path
 * leaves the active configuration in place, and that reloads give an NsLogConfiguration once the
 * factory exists. Each test reads what the file appenders really wrote. Tests put the level back
 * to INFO and the file back to log4j2-test.xml before asserting, so a failed assertion cannot leak
 * settings into later tests.
 */
package fr.veldafen.nslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.veldafen.nslogger.log4j2.NsLogConfiguration;
import fr.veldafen.nslogger.log4j2.NsLogConfigurationFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.junit.jupiter.api.Test;

/**
 * Level and configuration switches at runtime, the configuration factory.
 */
class NsLoggerConfigurationTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets its own instance; the settings
	 * it changes are global to log4j2.
	 */
	private final NsLoggerConfiguration configuration = new NsLoggerConfiguration();

	private static Configuration current() {
		// The configuration of the context that the loggers use; comparing it by identity shows
		// whether a reload happened.
		return ((LoggerContext) LogManager.getContext(false)).getConfiguration();
	}

	@Test
	void setLevelReachesLoggersObtainedBeforeAndAfter() {
		final INsLogger before = NsLoggerFactory.getLogger("j6.before");
		configuration.setLevel("DEBUG");
		before.debug("j6 debug before");
		NsLoggerFactory.getLogger("j6.after").debug("j6 debug after");
		assertEquals(NsLevel.DEBUG, before.getNsLevel());
		configuration.setLevel("WARN");
		before.info("j6 info at warn");
		configuration.setLevel("INFO");
		final String out = LogFile.read();
		assertTrue(out.contains("DEBUG j6.before j6 debug before") && out.contains("DEBUG j6.after j6 debug after"));
		assertFalse(out.contains("j6 info at warn"));
	}

	@Test
	void setPathToConfigFileSwitchesLoggersToTheNewFile() throws Exception {
		final INsLogger before = NsLoggerFactory.getLogger("j7.before");
		configuration.setPathToConfigFile("src/test/resources/log4j2-other.xml");
		before.info("j7 from a file path");
		// The same file given as a classpath resource name rather than a file path, so both forms
		// are accepted.
		configuration.setPathToConfigFile("log4j2-other.xml");
		before.info("j7 from the classpath");
		NsLoggerFactory.getLogger("j7.after").info("j7 after");
		final String out = LogFile.read("target/other.log");
		// Switched back before the asserts, and after reading other.log, which the other
		// configuration wrote to.
		configuration.setPathToConfigFile("log4j2-test.xml");
		assertTrue(out.contains("OTHER INFO j7.before j7 from a file path"));
		assertTrue(out.contains("OTHER INFO j7.before j7 from the classpath"));
		assertTrue(out.contains("OTHER INFO j7.after j7 after"));
		assertTrue(out.contains("OTHER INFO " + NsLoggerConfiguration.class.getName()
				+ " Overriden default configuration from : log4j2-other.xml"));
	}

	@Test
	void unknownOrNullPathKeepsTheConfiguration() throws Exception {
		final Configuration before = current();
		// Neither an unknown path nor null may replace the configuration; assertSame proves the
		// very same object is still active, and the test expects a WARN line saying so.
		configuration.setPathToConfigFile("no/such/log4j2.xml");
		configuration.setPathToConfigFile(null);
		assertSame(before, current());
		assertTrue(LogFile.read().contains("WARN " + NsLoggerConfiguration.class.getName()
				+ " unable to set the new configuration file"));
	}

	@Test
	void factoryGivesNsLogConfigurations() throws Exception {
		// The factory must exist before the reload for the active configuration to be an
		// NsLogConfiguration.
		new NsLogConfigurationFactory();
		configuration.setPathToConfigFile("log4j2-test.xml");
		assertInstanceOf(NsLogConfiguration.class, current());
		NsLoggerFactory.getLogger("j8").info("j8 through the factory");
		assertTrue(LogFile.read().contains("INFO j8 j8 through the factory"));
	}
}
