/*
 * Each call reports success or failure as a boolean, leaving the caller to decide what a false
 * means.
 */
package com.allatia;

/**
 * A game center service: configure takes the credentials, processCommand runs one command from
 * the game or from the approval dialog.
 */
public interface GameCenterManager {
	public abstract boolean configure(JNexusInterface anActivity, String gameKey, String secret, String game, long identifier);
	public abstract boolean processCommand(String command);
}
