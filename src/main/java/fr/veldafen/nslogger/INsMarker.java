/*
 * Named marker with parent markers; it tests membership against another marker or a name, and its
 * add and set methods return a marker so calls chain.
 */
package fr.veldafen.nslogger;

public interface INsMarker{
	
	String getName();

    INsMarker[] getParents();

    boolean hasParents();

    boolean isInstanceOf(INsMarker marker);

    boolean isInstanceOf(String name);

    INsMarker addParents(INsMarker... markers);

    INsMarker setParents(INsMarker... parents);
    
    boolean remove(final INsMarker marker);
}
