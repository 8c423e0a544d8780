/*
 * Levels from OFF to ALL whose names match log4j's, which NsLoggerConfiguration.setLevel relies
 * on.
 */
package fr.veldafen.nslogger;

public enum NsLevel {
	OFF,
    FATAL,
    ERROR,
    WARN,
    INFO,
	DEBUG,
    TRACE,
    ALL;
}
