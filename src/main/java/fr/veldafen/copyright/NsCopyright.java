package fr.veldafen.copyright;

/**
 * Marks the types and packages covered by the Veldafen copyright.
 */
public @interface NsCopyright {
}
