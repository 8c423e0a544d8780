package fr.veldafen.nslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.veldafen.nslogger.jul.JulToINsLoggerBridge;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * java.util.logging routed to log4j2, checked in a JVM where nothing used java.util.logging yet.
 */
class JulToINsLoggerBridgeTest {

	@Test
	void bridgeRoutesJulRecordsToLog4j() throws Exception {
		// A separate JVM, because the bridge must be in place before anything uses
		// java.util.logging, which this test JVM may already have done.
		final Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				// no wait for pending events when the child's configuration stops at exit
				"-Dlog4j2.waitMillisBeforeStopOldConfig=0", "-Dnslogger.testLog=target/jul.log", "-cp", System.getProperty("java.class.path"),
				JulToINsLoggerBridgeTest.class.getName()).inheritIO().start();
		// Exit code 0 means the child's main ran without an exception.
		assertEquals(0, child.waitFor());
		// The child writes to the file named by its nslogger.testLog property.
		assertTrue(LogFile.read("target/jul.log").contains("WARN jul.caller j9 from java.util.logging"));
	}

	/**
	 * The child JVM: bridges first, then logs through java.util.logging.
	 *
	 * @param args unused
	 */
	public static void main(final String[] args) {
		// Must come before the first java.util.logging call.
		JulToINsLoggerBridge.bridge();
		java.util.logging.Logger.getLogger("jul.caller").warning("j9 from java.util.logging");
	}
}
