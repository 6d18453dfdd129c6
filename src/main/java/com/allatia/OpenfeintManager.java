/*
 * Connects the game to OpenFeint and exposes it through string commands. configure stores the
 * credentials and, if all are present, posts an AuthenticationRetryTask to the UI thread, which
 * calls initialize up to three times until one succeeds. initialize sets up the SDK with a login
 * delegate, requests the achievement and leaderboard lists into the static fields, and tells
 * native code whether the service is available and the user logged in. Until initialization
 * succeeds, processCommand ignores everything; after that it dispatches comma-separated commands
 * to dashboard, login, score and achievement calls.
 */
package com.allatia;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenfeintManager implements GameCenterManager {
	/**
	 * Filled later by AchievementListCallback and LeaderboardListCallback; null until then and
	 * shared by all instances.
	 */
	public static List achievements = null;
	public static List leaderboards = null;
	private boolean initialized;
	private String appKey;
	private String appSecret;
	private String gameName;
	private long appId;
	JNexusInterface host;
	
	// ---------------------------------------------------------------------------------------------------------------------------------
	final boolean initialize() {
		// After the first success, repeated calls return true at once. Without a non-empty secret
		// it returns false and changes nothing.
		boolean retVal = false;

		if (initialized) {
			retVal = true;
		}
		else {
			if ((appSecret != null) && (appSecret.length() != 0)) {
				try {
					Map<String, Object> options = new HashMap<String, Object>();
					options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
					OpenFeintSettings mySettings = new OpenFeintSettings(gameName, appKey, appSecret, Long.toString(appId), options);
					OpenFeint.initialize(host, mySettings, new OpenfeintLoginDelegate(this));
					// These requests only start the fetches, so the static lists may still be null
					// when initialized is set.
					Achievement.list(new AchievementListCallback(this));
					Leaderboard.list(new LeaderboardListCallback(this));
					initialized = true;
					updateavailability(true);
					updateauthentication(OpenFeint.isUserLoggedIn());
					retVal = true;
				}
				catch (Exception e) {
					// A failure leaves the manager uninitialized and tells native code the service
					// is unavailable, so the next attempt starts from scratch.
					initialized = false;
					updateavailability(false);
				}
			}
		}
		return retVal;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	native static void updateauthentication(boolean isAuthenticated);

	// ---------------------------------------------------------------------------------------------------------------------------------
	private static native void updateavailability(boolean isAvailable);

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final boolean configure(JNexusInterface anActivity, String gameKey, String secret, String game, long identifier) {
		boolean retVal = false;

		// host is set first because initialize hands it to OpenFeint. The values are stored even
		// when validation below fails.
		host = anActivity;

		appKey = gameKey;
		appSecret = secret;
		gameName = game;
		appId = identifier;
		if ((appKey.length() != 0) && (appSecret.length() != 0) && (gameName.length() != 0) && (appId != 0)) {
			// Initialization runs later on the UI thread, so a true result means only that an
			// attempt was scheduled, not that OpenFeint is ready.
			anActivity.runOnUiThread(new AuthenticationRetryTask(this));
			retVal = true;
		}
		return retVal;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final boolean processCommand(String command) {
		// A command is a name alone or a name followed by comma-separated operands, such as
		// "SubmitScore,board,1500"; before initialization every command is ignored and true
		// returned.
		boolean retVal = false;
		String parameter = command;
		String[] operands = null;

		if (!initialized)
			return true;
		
		if (command.contains(",")) {
			// The -1 limit keeps trailing empty operands, so "ShowLeaderboards," yields
			// ["ShowLeaderboards", ""] and opens the full list.
			operands = command.split(",", -1);
			parameter = operands[0];
		}
		// USER_ACTIVATES, USER_DECLINES and ShowDashboard return false even when they succeed, as
		// does an unknown name.
		if (parameter.compareTo("USER_ACTIVATES") == 0) {
			OpenFeint.userApprovedFeint();
		}
		else if (parameter.compareTo("USER_DECLINES") == 0) {
			OpenFeint.userDeclinedFeint();
		}
		else if (parameter.compareTo("ShowDashboard") == 0) {
			try {
				Dashboard.open();
			}
			catch  (Exception e) {}
		}
		else if (parameter.compareTo("Authenticate") == 0) {
			// Authenticate always returns true; login starts only if no user is logged in, and
			// then the current login state is reported to native code.
			retVal = true;
			if (!OpenFeint.isUserLoggedIn()) {
				OpenFeint.login();
			}
			try {
				updateauthentication(OpenFeint.isUserLoggedIn());
			}
			
			catch (Exception e) {}
		}
		else if (parameter.compareTo("ShowAchievements") == 0) {
			try {
				Dashboard.openAchievements();
				retVal = true;
			}
			catch (Exception e) {
				retVal = false;
			}
		}
		else if (parameter.compareTo("SubmitScore") == 0) {
			try {
				// "SubmitScore,board,1500" submits 1500 to leaderboard "board"; a missing operand
				// or a non-numeric score throws and returns false.
				String aLeaderboardID = operands[1];
				long lScoreToSubmit = Long.parseLong(operands[2]);
				SubmitScoreThread sst = new SubmitScoreThread(this, lScoreToSubmit, aLeaderboardID);
				// run() is called directly, so the submission starts on the calling thread rather
				// than a new one; its outcome arrives in ScoreSubmitCallback.
				sst.run();
				retVal = true;
			}
			catch (Exception e) {
				retVal = false;
		    }
		}
		else if (parameter.compareTo("ShowLeaderboards") == 0) {
			try {
				// An empty id or "(null)" in any letter case opens all leaderboards, and any other
				// id opens that board. With no comma, operands is null, so this throws and false
				// is returned.
				if ((operands[1] == null) || (operands[1].length() == 0) || (operands[1].toLowerCase().compareTo("(null)") == 0)) {
					Dashboard.openLeaderboards();
				}
				else {
					Dashboard.openLeaderboard(operands[1]);
				}
				retVal = true;
			}
			catch (Exception e) {
				retVal = false;
			}
		}
		else if (parameter.compareTo("UnlockAchievement") == 0) {
			try {
				// "UnlockAchievement,ach1,50.0" sets achievement "ach1" to progress 50.0 on the
				// calling thread; a missing or unparsable operand returns false.
				String anAchievementID = operands[1];
				float aPercentComplete = Float.parseFloat(operands[2]);
				UnlockAchievementThread uat = new UnlockAchievementThread(this, anAchievementID, aPercentComplete);
				uat.run();
				retVal = true;
			}
			catch (Exception e) {
				retVal = false;
			}
		}
		return retVal;
	}
}
