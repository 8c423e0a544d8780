/*
 * Empty type for message factories; it declares no methods.
 */
package fr.veldafen.nslogger;

public interface INsMessageFactory {
	
}
