/*
 * Checks the deprecated NsLogger API. It covers static calls naming a logger by class or by
 * object, instances from getLogger and from the no-argument constructor, and enableLevel with the
 * level queries. It also covers the dumps of a stored request and response, thread context ids,
 * stack logging, changes to the output pattern and elapsed-time counting. A BeforeEach enables
 * TRACE so each test starts with every level on, whatever the previous test left.
 */
package fr.veldafen.nslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.veldafen.context.ContextInfoFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.LoggerContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The legacy NsLogger through commons-logging.
 */
@SuppressWarnings("deprecation")
class NsLoggerTest {

	private static final String NAME = NsLoggerTest.class.getName();

	private static final String NSLOGGER = NsLogger.class.getName();

	@BeforeEach
	void traceEverything() {
		// Needed because tests such as the level test end at DEBUG, and later tests log at TRACE.
		NsLogger.enableLevel(Levels.TRACE_LEVEL);
	}

	@Test
	void legacyCallsReachLog4j() {
		NsLogger.info(NsLoggerTest.class, "j10 static");
		// Passing an object names the logger after its class, so NAME appears in the line.
		NsLogger.warn(this, "j10 warn", new IllegalStateException("j10 boom"));
		NsLogger.getLogger(this).error("j10 instance");
		// The no-argument constructor gives a logger named Default.
		new NsLogger().fatal("j10 default");
		NsLogger.trace(this, "j10 trace");
		final String out = LogFile.read();
		assertTrue(out.contains("INFO " + NAME + " j10 static"));
		assertTrue(out.contains("WARN " + NAME + " j10 warn") && out.contains("IllegalStateException: j10 boom"));
		assertTrue(out.contains("ERROR " + NAME + " j10 instance"));
		assertTrue(out.contains("FATAL Default j10 default"));
		assertTrue(out.contains("TRACE " + NAME + " j10 trace"));
	}

	@Test
	void enableLevelSetsTheLevelOfExistingLoggers() {
		// Obtained before the level change, to show that enableLevel also reaches existing
		// loggers.
		final NsLogger before = NsLogger.getLogger(NsLoggerTest.class);
		NsLogger.enableLevel(Levels.WARN_LEVEL);
		before.info("j11 info at warn");
		assertTrue(NsLogger.isWarnEnabled() && NsLogger.isErrorEnabled() && NsLogger.isFatalEnabled());
		assertFalse(NsLogger.isInfoEnabled() || NsLogger.isDebugEnabled() || NsLogger.isTraceEnabled());
		// getEnabledLevels joins the level names with ", "; at WARN it must list FATAL, ERROR and
		// WARN, and neither the lower levels nor ALL.
		final List<String> enabled = Arrays.asList(NsLogger.getEnabledLevels().split(", "));
		assertTrue(enabled.containsAll(List.of("FATAL", "ERROR", "WARN")));
		assertFalse(enabled.contains("INFO") || enabled.contains("DEBUG") || enabled.contains("TRACE") || enabled.contains("ALL"));

		NsLogger.enableLevel(Levels.DEBUG_LEVEL);
		before.debug("j11 debug");
		assertTrue(NsLogger.isDebugEnabled() && !NsLogger.isTraceEnabled());
		final String out = LogFile.read();
		assertTrue(out.contains("DEBUG " + NAME + " j11 debug"));
		assertFalse(out.contains("j11 info at warn"));
	}

	@Test
	void storedRequestIsDumpedUntilRemoved() {
		// Map.of does not fix its iteration order, so the expected dump stops at "request=" rather
		// than spelling out the map's text.
		NsLogger.storeRequestResponse(Map.of("gid", "g12", "uid", "u12", "tid", "t12"), "response");
		NsLogger.dumpContext();
		// A plain string is not a map, so its ids are null and the dump shows request=j12 plain
		// request.
		NsLogger.storeRequest("j12 plain request");
		NsLogger.dumpRequest();
		NsLogger.removeRequestResponse();
		// After removal the dump matches an empty ContextInfo: all three ids and the request print
		// as null.
		NsLogger.dumpResponse();
		final String out = LogFile.read();
		assertTrue(out.contains("TRACE " + NSLOGGER + " gid=g12 uid=u12 tid=t12 request="));
		assertTrue(out.contains("TRACE " + NSLOGGER + " gid=null uid=null tid=null request=j12 plain request"));
		assertTrue(out.contains("TRACE " + NSLOGGER + " gid=null uid=null tid=null request=null"));

		// With no uid entry the thread context gets "?" for uid while gid keeps g12.
		NsLogger.initThreadContext(ContextInfoFactory.parseContext(Map.of("gid", "g12", "tid", "t12")));
		assertEquals("g12", ThreadContext.get("gid"));
		assertEquals("?", ThreadContext.get("uid"));
		NsLogger.clearThreadContext();
		assertTrue(ThreadContext.isEmpty());
	}

	@Test
	void stacksAreLoggedWithTheirTrace() {
		// printStack logs at DEBUG and errorStack at ERROR, each under a "caught exception"
		// header. The header is followed by [||], the empty thread context, and then the trace,
		// whose first frame is this test class.
		NsLogger.printStack(new IllegalStateException("j13 debug"));
		NsLogger.errorStack(new IllegalStateException("j13 error"));
		NsLogger.debugStack();
		final String out = LogFile.read();
		// lastIndexOf takes the newest entry, since earlier tests may have written the same
		// header.
		final String debug = out.substring(out.lastIndexOf("DEBUG " + NSLOGGER + " caught exception"));
		assertTrue(debug.startsWith("DEBUG " + NSLOGGER + " caught exception [||]\njava.lang.IllegalStateException: j13 debug\n\tat " + NAME));
		final String error = out.substring(out.lastIndexOf("ERROR " + NSLOGGER + " caught exception"));
		assertTrue(error.startsWith("ERROR " + NSLOGGER + " caught exception [||]\njava.lang.IllegalStateException: j13 error\n\tat " + NAME));
		// debugStack writes the current stack at TRACE, so this test method's frame appears in it.
		final String trace = out.substring(out.lastIndexOf("TRACE " + NSLOGGER));
		assertTrue(trace.contains(NAME + ".stacksAreLoggedWithTheirTrace("));
	}

	@Test
	void formatAppliesToTheRootAppenders() {
		final NsLogger before = NsLogger.getLogger(NsLoggerTest.class);
		NsLogger.setNsLoggerFormat("J14 %p %m%n");
		before.info("j14 static format");
		new NsLogger().setLoggerFormat("J14B %p %m%n");
		NsLogger.setNsLoggerFormat(null);
		NsLogger.info(NsLoggerTest.class, "j14 instance format");
		((LoggerContext) LogManager.getContext(false)).reconfigure();
		final String out = LogFile.read();
		// The newlines on both sides prove that the whole line was written in that pattern and not
		// just its text.
		assertTrue(out.contains("\nJ14 INFO j14 static format\n"));
		assertTrue(out.contains("\nJ14B INFO j14 instance format\n"));
	}

	@Test
	void elapsedTimeCountsFromTheLastReset() throws InterruptedException {
		// Elapsed time counts from the last reset; after a 50 ms sleep it must be at least 50, and
		// right after a new reset below 50.
		NsLogger.resetBeginTime();
		Thread.sleep(50);
		assertTrue(NsLogger.getElapsedTime() >= 50);
		NsLogger.resetBeginTime();
		assertTrue(NsLogger.getElapsedTime() < 50);
	}
}
