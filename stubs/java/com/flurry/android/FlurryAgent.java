// Stand-in for Flurry's analytics SDK, which no registry here serves and whose service is gone. It
// prints the session's start and end and each event logged while the session is open.
package com.flurry.android;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
	private static String sessionKey;

	// A session opens only with a non-empty key.
	public static synchronized void onStartSession(Context context, String apiKey) {
		if (apiKey != null && apiKey.length() > 0) {
			sessionKey = apiKey;
			System.out.println("flurry: session start " + apiKey);
		}
	}

	public static synchronized void onEndSession(Context context) {
		if (sessionKey != null) {
			System.out.println("flurry: session end " + sessionKey);
			sessionKey = null;
		}
	}

	// An event outside a session is dropped.
	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		if (sessionKey != null) {
			// Parameters are printed sorted by key through the TreeMap and never sent, unlike the
			// real agent, which uploads them.
			System.out.println("flurry: event " + eventId + " " + new TreeMap<String, String>(parameters));
		}
	}
}
