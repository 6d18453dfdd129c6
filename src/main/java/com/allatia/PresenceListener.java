/*
 * The flag is static, so every instance and caller shares one value, which starts false.
 */
package com.allatia;

/**
 * Keeps whether the player is present: on while the activity is resumed and the screen unlocked.
 */
public class PresenceListener {
	static boolean active = false;

	public PresenceListener() {
	}

	public static void setActive(boolean isActive) {
		active = isActive;
	}
}
