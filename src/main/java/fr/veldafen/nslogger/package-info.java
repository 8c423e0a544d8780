/**
 * Applies the NsCopyright annotation to the whole nslogger package.
 */
@NsCopyright
package fr.veldafen.nslogger;

import fr.veldafen.copyright.NsCopyright;
