/*
 * Eight accessors, one for each NsLevel step from ALL to OFF, each returning the NsLevel to use
 * for it.
 */
package fr.veldafen.nslogger;

public interface INsLevelBridge {

	public abstract NsLevel getAllLevel();

	public abstract NsLevel getTraceLevel();

	public abstract NsLevel getDebugLevel();

	public abstract NsLevel getInfoLevel();

	public abstract NsLevel getWarnLevel();

	public abstract NsLevel getErrorLevel();

	public abstract NsLevel getFatalLevel();

	public abstract NsLevel getOffLevel();
}
