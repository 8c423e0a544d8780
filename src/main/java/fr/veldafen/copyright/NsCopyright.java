package fr.veldafen.copyright;

import java.lang.annotation.Documented;

/**
 * Marks the types and packages covered by the Veldafen copyright.
 */
@Documented
public @interface NsCopyright {
}
