// Stand-in for Mobclix's ad view: a plain view of its format's size (unless its parent sets
// one) that loads ads from the stand-in session and refreshes them; nothing is drawn.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MobclixAdView extends View {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
	private final int widthDp;
	private final int heightDp;
	private boolean allowAutoplay;
	private long refreshMillis;

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			getAd();
			mainHandler.postDelayed(this, refreshMillis);
		}
	};

	MobclixAdView(Activity activity, int aWidthDp, int aHeightDp) {
		super(activity);
		widthDp = aWidthDp;
		heightDp = aHeightDp;
	}

	// Adds a listener.
	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		listeners.add(listener);
	}

	// Whether the view loads an ad on its own when it is attached to a window.
	public void setAllowAutoplay(boolean allow) {
		allowAutoplay = allow;
	}

	// The refresh time in milliseconds.
	public void setRefreshTime(long millis) {
		refreshMillis = millis;
	}

	// Pauses refreshing.
	public void pause() {
		mainHandler.removeCallbacks(refresh);
	}

	// Resumes refreshing.
	public void resume() {
		mainHandler.removeCallbacks(refresh);
		if (refreshMillis > 0) {
			mainHandler.postDelayed(refresh, refreshMillis);
		}
	}

	// Loads an ad now; the answer comes later on the main thread, as a network answer would.
	public void getAd() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (MobclixAdViewListener listener : new ArrayList<MobclixAdViewListener>(listeners)) {
					// In this stub every listener hears success whenever the session flag is set;
					// no ad is fetched, so no fill can fail as it would in the real SDK.
					if (Mobclix.sessionOpen) {
						listener.onSuccessfulLoad(MobclixAdView.this);
					} else {
						listener.onFailedLoad(MobclixAdView.this);
					}
				}
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (allowAutoplay) {
			getAd();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(widthDp * density), widthMeasureSpec),
				resolveSize(Math.round(heightDp * density), heightMeasureSpec));
	}
}
