// Stand-in for Mobclix's full-screen ad: it loads from the stand-in session, and a displayed ad is
// presented and dismissed at once; nothing is drawn.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MobclixFullScreenAdView {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MobclixFullScreenAdViewListener listener;
	private boolean loaded;

	/**
	 * The activity is not kept in this stub, since no ad screen is ever opened on it.
	 */
	public MobclixFullScreenAdView(Activity activity) {
	}

	// Sets the listener.
	public void addMobclixAdViewListener(MobclixFullScreenAdViewListener aListener) {
		listener = aListener;
	}

	// Loads an ad; the answer comes later on the main thread.
	public void requestAd() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				loaded = Mobclix.sessionOpen;
				if (loaded) {
					listener.onFinishLoad(MobclixFullScreenAdView.this);
				} else {
					listener.onFailedLoad(MobclixFullScreenAdView.this);
				}
			}
		});
	}

	// Displays a loaded ad.
	public void displayRequestedAd() {
		if (loaded) {
			loaded = false;
			listener.onPresentAd();
			listener.onDismissAd(this);
		}
	}
}
