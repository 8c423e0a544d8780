/*
 * Empty type for log messages; it declares no methods.
 */
package fr.veldafen.nslogger;

public interface INsMessage {
	
}
