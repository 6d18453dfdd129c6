/*
 * CallExtension takes the host as a plain Object and gives back a string reply; the session calls
 * receive the typed activity.
 */
package com.allatia;

/**
 * An optional manager that answers CallExtension requests and follows the activity's start and
 * stop.
 */
public interface LifecycleExtension {
	public abstract String CallExtension(Object hostActivity, String valName, String value);
	public abstract void startSession(JNexusInterface activity);
	public abstract void endSession(JNexusInterface activity);
}
