/*
 * Tests the game center flow through the activity. Starting reports availability and asks for
 * approval in a dialog, and only Yes logs the player in. Later GameCenter commands print what
 * reached the SDK, which the tests look for.
 */
package com.allatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.openfeint.api.OpenFeint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
	private final Host host = new Host();

	@After
	public void close() {
		host.close();
	}

	/**
	 * The latest dialog Robolectric recorded, which right after setup is the approval prompt.
	 */
	private AlertDialog approvalDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void startInitializesAndAsksForApproval() {
		// Setup alone must report both states: the service is available, but no one is logged in
		// yet.
		assertTrue(host.saw("engine: updateavailability true"));
		assertTrue(host.saw("engine: updateauthentication false"));
		AlertDialog dialog = approvalDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Openfeint", shadowOf(dialog).getTitle().toString());
		assertEquals("Enable Openfeint to share highscores and achievements with friends?",
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void yesLogsThePlayerIn() {
		approvalDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle lets any work the click posted to the main looper run before the checks.
		host.idle();
		assertTrue(OpenFeint.isUserLoggedIn());
		assertTrue(host.saw("engine: updateauthentication true"));
	}

	@Test
	public void noOrCancelKeepsThePlayerLoggedOut() {
		approvalDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.idle();
		assertFalse(OpenFeint.isUserLoggedIn());

		// Authenticate asks again; this time the prompt is cancelled.
		assertEquals("OK", host.call("GameCenter", "Authenticate"));
		// The latest dialog is now the prompt that Authenticate showed; cancelling goes through
		// its cancel path, not a button.
		approvalDialog().cancel();
		host.idle();
		assertFalse(OpenFeint.isUserLoggedIn());
		// Neither a No nor a cancel ever produced an authenticated line.
		assertFalse(host.saw("engine: updateauthentication true"));
	}

	@Test
	public void commandsReachTheGameCenter() {
		// Before approval, a submit still answers OK, yet the activity's result stays
		// RESULT_CANCELED.
		assertEquals("OK", host.call("GameCenter", "SubmitScore,board,100"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(host.activity).getResultCode());

		approvalDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("OK", host.call("GameCenter", "Authenticate"));
		assertEquals("OK", host.call("GameCenter", "SubmitScore,board,100"));
		// After approval and Authenticate, the same submit sets RESULT_OK and prints the board,
		// the score and "best".
		assertEquals(Activity.RESULT_OK, shadowOf(host.activity).getResultCode());
		assertTrue(host.saw("openfeint: score board 100 best"));
		// A submit without its score field is rejected with "0".
		assertEquals("0", host.call("GameCenter", "SubmitScore,board"));

		assertEquals("OK", host.call("GameCenter", "UnlockAchievement,first,50"));
		assertTrue(host.saw("openfeint: achievement first 50.0"));
		assertEquals("OK", host.call("GameCenter", "ShowLeaderboards,board"));
		assertTrue(host.saw("openfeint: dashboard leaderboard board"));
		// Both "(null)" and an empty board name open the leaderboard list rather than one board,
		// so the list line appears twice.
		assertEquals("OK", host.call("GameCenter", "ShowLeaderboards,(null)"));
		assertTrue(host.saw("openfeint: dashboard leaderboards"));
		assertEquals("OK", host.call("GameCenter", "ShowLeaderboards,"));
		assertEquals(2, host.count("openfeint: dashboard leaderboards"));
		assertEquals("OK", host.call("GameCenter", "ShowAchievements"));
		assertTrue(host.saw("openfeint: dashboard achievements"));
		// Only the printed line is checked here, not the answer.
		host.call("GameCenter", "ShowDashboard");
		assertTrue(host.saw("openfeint: dashboard dashboard"));
	}
}
