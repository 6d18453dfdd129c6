/*
 * The manager's flag is set only after onStartSession returns. Any exception, including one from
 * getConfig, is caught, and this run then sets no flag.
 */
package com.allatia;

import com.flurry.android.FlurryAgent;

/**
 * Starts the Flurry session for the activity with the key from its settings.
 */
final class SessionStartTask implements Runnable {
	private FlurryManager manager;
	private JNexusInterface activity;

	SessionStartTask(FlurryManager aManager, JNexusInterface anActivity) {
		manager = aManager;
		activity = anActivity;
	}

	@Override
	public final void run() {
		try {
			FlurryAgent.onStartSession(activity, activity.getConfig("flurry.apikey"));
			manager.initialized = true;
		} catch (Exception e) {
		}
	}
}
