/*
 * Checks that starting the activity hands the engine its files path, screen type 2 and an asset
 * manager, that the presence flag is cleared by pause, and that config values come from the
 * manifest with an unknown key giving an empty string.
 */
package com.allatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Host host = new Host();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void startHandsTheEngineItsPathScreenAndAssets() {
		assertTrue(host.saw("engine: androidsetpath " + host.activity.getFilesDir().getAbsolutePath()));
		assertTrue(host.saw("engine: androidsetscreentype 2"));
		assertTrue(host.saw("engine: setassetmanager set"));

		// PresenceListener.active is static, so it shows the controller's lifecycle directly: set
		// once the Host has started the activity, cleared by pause.
		assertTrue(PresenceListener.active);
		host.controller.pause();
		assertFalse(PresenceListener.active);
	}

	@Test
	public void settingsAreDecodedFromTheManifest() {
		assertEquals("Allatia", host.activity.getConfig("openfeint.gamename"));
		assertEquals("", host.activity.getConfig("no.such.key"));
	}
}
