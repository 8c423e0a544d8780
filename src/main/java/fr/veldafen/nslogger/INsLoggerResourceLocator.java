/*
 * Package-private hook that turns a resource name into an InputStream.
 */
package fr.veldafen.nslogger;

import fr.veldafen.copyright.NsCopyright;

import java.io.InputStream;

@NsCopyright
interface INsLoggerResourceLocator {
	
	InputStream getResourceAsStream(final String szResourse);

}
