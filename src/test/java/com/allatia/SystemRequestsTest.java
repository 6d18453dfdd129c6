/*
 * Drives the activity's system requests through host.call, which takes a request name and a
 * semicolon-separated argument string. Each test checks what Robolectric's shadows record: dialogs
 * shown, soft keyboard state, started intents and killed processes. Every test gets a fresh Host,
 * closed afterwards; the rating test replaces it to act out relaunches.
 */
package com.allatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SystemRequestsTest {
	private Host host = new Host();

	@After
	public void close() {
		host.close();
	}

	private Intent started() {
		// getNextStartedActivity takes the intent off the queue, so each call gives the next one,
		// or null when nothing was started; the failure checks rely on that null.
		return shadowOf(host.activity).getNextStartedActivity();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static String messageOf(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void popupShowsItsMessage() {
		// The field before the semicolon is not shown; only the text after it becomes the message,
		// under a fixed title.
		host.call("ANDROID_POPUP", "x;Level complete");
		assertEquals("NEXUS WARNING", shadowOf(latestDialog()).getTitle().toString());
		assertEquals("Level complete", messageOf(latestDialog()));

		host.call("ANDROID_POPUP", "x;Game over");
		assertEquals("Game over", messageOf(latestDialog()));

		int shown = ShadowDialog.getShownDialogs().size();
		// A popup with no message part shows no dialog, so the count of shown dialogs must stay
		// the same.
		host.call("ANDROID_POPUP", "x");
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void keyboardComesUpOnlyWhenAskedFor() {
		InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertEquals("OK", host.call("EndKeyboardInput", ""));
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertEquals("OK", host.call("BeginKeyboardInput", ""));
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void shareStartsAChooserOverPlainText() {
		host.call("Share", "Share via;Subject;Body");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));

		// With only two fields the request starts nothing; three are needed.
		host.call("Share", "Share via;Subject");
		assertNull(started());
	}

	@Test
	public void openUrlViewsTheAddress() {
		assertEquals("OK", host.call("OpenURL", "https://example.org/a"));
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/a", view.getDataString());
	}

	@Test
	public void composeMailFillsAddressSubjectAndBody() {
		// The mailto query gives the subject and body; the mail intent arrives wrapped in a
		// chooser, under EXTRA_INTENT.
		host.call("ComposeMail", "mailto:a@b.c?subject=Hi&body=Yo");
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Yo", mail.getStringExtra(Intent.EXTRA_TEXT));

		// A body wrapped in html tags is sent as styled text, a Spanned, rather than a plain
		// string.
		host.call("ComposeMail", "mailto:a@b.c?subject=Hi&body=<html><b>Yo</b></html>");
		mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT) instanceof Spanned);

		// Without the mailto scheme the call answers 0 and starts nothing.
		assertEquals("0", host.call("ComposeMail", "a@b.c"));
		assertNull(started());
	}

	@Test
	public void endKillsTheProcess() {
		// Robolectric records the kill of the app's own process instead of ending the test run.
		host.call("NEXUS_END", "");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void ratingPromptShowsOnceWhenLaunchesAndDaysArePast() {
		host.close();
		// Seeds the rater's counters as if the game had already launched four times, the first
		// four days ago, so the next launch counts as past both limits.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
				.putLong("launch_count", 4)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000)
				.commit();
		host = new Host();
		assertEquals(1, ratingPrompts().size());
		// The positive button is expected to open this package's store page once host.idle has
		// run.
		ratingPrompts().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertEquals("market://details?id=com.allatia", started().getDataString());

		// The shown list still holds the first prompt, so a count of one means the relaunch after
		// rating showed no new prompt.
		host.close();
		host = new Host();
		assertEquals(1, ratingPrompts().size());
	}

	private static List<AlertDialog> ratingPrompts() {
		List<AlertDialog> prompts = new ArrayList<AlertDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if ("Rate this game".equals(shadowOf(dialog).getTitle().toString())) {
				prompts.add((AlertDialog) dialog);
			}
		}
		return prompts;
	}

	@Test
	public void licenseFailureOffersTheStoreOrQuits() {
		Bundle args = new Bundle();
		args.putString("Dialog_type", "LicenseFailed");
		// Dialog id 2 with Dialog_type LicenseFailed is what the activity builds into the
		// license-failure prompt.
		host.activity.showDialog(2, args);
		AlertDialog dialog = latestDialog();
		assertEquals("License verification failed", shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertEquals("market://details?id=com.allatia", started().getDataString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Clearing the kill record between the negative button and cancel shows that cancel alone
		// also kills the process.
		ShadowProcess.clearKilledProcesses();
		dialog.cancel();
		host.idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
