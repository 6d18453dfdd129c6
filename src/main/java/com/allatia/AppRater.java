/*
 * The launch count and the first-launch time live in the private "apprater" preferences, and each
 * launch writes them back with a single commit.
 */
package com.allatia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts launches and, once enough launches and days have passed since the first, asks the player
 * once to rate the game.
 */
final class AppRater {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	static void onAppLaunch(JNexusInterface activity, int daysUntilPrompt, int launchesUntilPrompt) {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the prompt has been shown, this flag stays set, so later launches neither count nor
		// prompt.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);

		// Zero means no launch has been recorded yet, so the first launch stores the current time.
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}

		// Both thresholds must hold. With 3 launches and 2 days, the third launch after 48 hours
		// prompts. Multiplying by the long DAY_MILLIS widens daysUntilPrompt, so the product
		// cannot overflow int.
		if (launchCount >= launchesUntilPrompt
				&& System.currentTimeMillis() >= firstLaunch + daysUntilPrompt * DAY_MILLIS) {
			// The flag is set before the dialog shows, so either button, or neither, ends all
			// further prompts.
			editor.putBoolean("dontshowagain", true);
			new AlertDialog.Builder(activity)
			.setTitle("Rate this game")
			.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new BuyNowListener(activity))
			.setNegativeButton("No, thanks", null)
			.show();
		}
		// Every launch that gets this far saves the count, the first time and the flag together.
		editor.commit();
	}
}
