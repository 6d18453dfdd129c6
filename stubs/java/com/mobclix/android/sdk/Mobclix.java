// Stand-in for Mobclix's ad SDK, which no registry serves and whose ad service is gone. Mobclix
// holds the ad session: while it is open, ad loads succeed; otherwise they fail.
package com.mobclix.android.sdk;

import android.app.Activity;

public final class Mobclix {
	static volatile boolean sessionOpen;

	// Opens the ad session.
	public static void onCreate(Activity activity) {
		// This stub only sets a flag; no ad service is contacted.
		sessionOpen = true;
	}

	// Ends the ad session.
	public static void onStop() {
		sessionOpen = false;
	}
}
