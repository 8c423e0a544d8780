/*
 * Checks the loggers handed out by NsLoggerFactory. It covers placeholder formatting, exceptions
 * with their stack trace, level filtering and reuse of one logger per name. It also covers the
 * level methods that take an NsLevel, partial and full stack dumps, and how a request fills the
 * log4j2 ThreadContext. A final test checks that the banner is written just once. Every test
 * asserts on the text read back from the log file.
 */
package fr.veldafen.nslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.veldafen.context.ContextInfoFactory;
import fr.veldafen.copyright.NsCopyrightUtils;
import fr.veldafen.nslogger.log4j2.NsLogOverLog4J2;

import java.util.Map;

import org.apache.logging.log4j.ThreadContext;
import org.junit.jupiter.api.Test;

/**
 * The loggers of NsLoggerFactory, their stack dump, thread context and banner.
 */
class NsLoggerFactoryTest {

	private static final String NAME = NsLoggerFactoryTest.class.getName();

	@Test
	void loggerWritesWhatItsLevelLetsThrough() {
		final INsLogger log = NsLoggerFactory.getLogger(NsLoggerFactoryTest.class);
		log.info("j1 info {} and {}", "a", 1);
		log.error("j1 error", new IllegalStateException("j1 boom"));
		log.debug("j1 debug");
		final String out = LogFile.read();
		assertTrue(out.contains("INFO " + NAME + " j1 info a and 1"));
		assertTrue(out.contains("ERROR " + NAME + " j1 error") && out.contains("java.lang.IllegalStateException: j1 boom"));
		assertFalse(out.contains("j1 debug"));
		assertEquals(NAME, log.getName());
		// Asking by class and then by the same name string gives the identical instance.
		assertSame(log, NsLoggerFactory.getLogger(NAME));
		assertEquals(NsLevel.INFO, log.getNsLevel());
		assertTrue(log.isInfoEnabled() && log.isEnabled(NsLevel.WARN));
		assertFalse(log.isDebugEnabled() || log.isEnabled(NsLevel.TRACE));
		// The test expects a logger named under debug. to run at TRACE while this class's logger
		// stays at INFO.
		assertEquals(NsLevel.TRACE, NsLoggerFactory.getLogger("debug.j1").getNsLevel());
	}

	@Test
	void nsLevelCallsLogAtTheirLevel() {
		// A debug. logger is used so that the TRACE lines from entry and exit get through.
		final INsLogger log = NsLoggerFactory.getLogger("debug.j2");
		final IllegalArgumentException thrown = new IllegalArgumentException("j2 thrown");
		log.printf(NsLevel.WARN, "j2 %s", "printf");
		log.catching(NsLevel.ERROR, new IllegalStateException("j2 caught"));
		// throwing and exit return their argument unchanged, so a caller can write throw
		// log.throwing(...) or return log.exit(value).
		assertSame(thrown, log.throwing(NsLevel.FATAL, thrown));
		log.entry();
		assertEquals("j2 result", log.exit("j2 result"));
		final String out = LogFile.read();
		assertTrue(out.contains("WARN debug.j2 j2 printf"));
		assertTrue(out.contains("ERROR debug.j2 Catching") && out.contains("IllegalStateException: j2 caught"));
		assertTrue(out.contains("FATAL debug.j2 Throwing") && out.contains("IllegalArgumentException: j2 thrown"));
		assertTrue(out.contains("TRACE debug.j2 Enter") && out.contains("TRACE debug.j2 Exit with(j2 result)"));
	}

	@Test
	void debugStackLogsDepthFramesOnlyWhenDebugIsOn() {
		// With depth 2 only the first two frames are written: Thread.getStackTrace and debugStack
		// itself, never the test method. Depth 0 writes the whole stack, and the j3.off logger
		// writes nothing because its debug level is off.
		NsLoggerFactory.getLogger("debug.j3.two").debugStack(2);
		NsLoggerFactory.getLogger("debug.j3.all").debugStack(0);
		NsLoggerFactory.getLogger("j3.off").debugStack(0);
		final String out = LogFile.read();
		// The text between the two DEBUG headers isolates the depth-2 dump, which relies on it
		// being written before the full one.
		final String two = out.substring(out.indexOf("DEBUG debug.j3.two"), out.indexOf("DEBUG debug.j3.all"));
		assertTrue(two.contains("java.lang.Thread.getStackTrace(") && two.contains("NsLogOverLog4J2.debugStack("));
		assertFalse(two.contains("NsLoggerFactoryTest"));
		assertTrue(out.substring(out.indexOf("DEBUG debug.j3.all")).contains(NAME + ".debugStackLogsDepthFramesOnlyWhenDebugIsOn("));
		assertFalse(out.contains("j3.off"));
	}

	@Test
	void threadContextTakesTheIdsOfTheRequest() {
		final INsLogger log = NsLoggerFactory.getLogger(NsLoggerFactoryTest.class);
		log.initThreadContext(ContextInfoFactory.parseContext(Map.of("gid", "g4", "uid", "u4", "tid", "t4")));
		log.info("j4 with context");
		// The pattern prints the ids as [gid|uid|tid], so g4, u4 and t4 appear in that order.
		assertTrue(LogFile.read().contains("j4 with context [g4|u4|t4]"));
		assertTrue(LogFile.read().contains("BEGIN VELDAFEN TRACE"));

		// A non-map request gives a context with null ids; the test expects "?" for gid and uid
		// and the current thread's id for tid.
		log.initThreadContext(ContextInfoFactory.parseContext("no map"));
		assertEquals("?", ThreadContext.get("gid"));
		assertEquals("?", ThreadContext.get("uid"));
		assertEquals(String.valueOf(Thread.currentThread().getId()), ThreadContext.get("tid"));

		// An empty uid is replaced by "?" just like a missing one.
		log.initThreadContext(ContextInfoFactory.parseContext(Map.of("gid", "g4", "uid", "")));
		assertEquals("?", ThreadContext.get("uid"));

		log.clearThreadContext();
		assertTrue(ThreadContext.isEmpty());
	}

	@Test
	void bannerIsLoggedOnce() {
		NsLogOverLog4J2.init();
		NsLogOverLog4J2.init();
		final String out = LogFile.read();
		// Equal first and last positions mean the banner text occurs exactly once, even after two
		// init calls.
		assertEquals(out.indexOf("BEGIN VELDAFEN TRACE"), out.lastIndexOf("BEGIN VELDAFEN TRACE"));
		final String banner = out.substring(out.indexOf("INFO " + NsLogOverLog4J2.class.getName()));
		assertTrue(banner.contains("BEGIN VELDAFEN TRACE") && banner.contains(NsCopyrightUtils.readTextCopyRight()));
		assertTrue(banner.contains("log implementation : NsLogger Over Log4j2"));
	}
}
