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
	private boolean loadWhenAttached;
	private long refreshMillis;

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			e();
			mainHandler.postDelayed(this, refreshMillis);
		}
	};

	MobclixAdView(Activity activity, int aWidthDp, int aHeightDp) {
		super(activity);
		widthDp = aWidthDp;
		heightDp = aHeightDp;
	}

	// Adds a listener.
	public void a(MobclixAdViewListener listener) {
		listeners.add(listener);
	}

	// Whether the view loads an ad when it is attached to a window.
	public void b(boolean shouldLoadWhenAttached) {
		loadWhenAttached = shouldLoadWhenAttached;
	}

	// The refresh time in milliseconds.
	public void a(long millis) {
		refreshMillis = millis;
	}

	// Pauses refreshing.
	public void c() {
		mainHandler.removeCallbacks(refresh);
	}

	// Resumes refreshing.
	public void d() {
		mainHandler.removeCallbacks(refresh);
		if (refreshMillis > 0) {
			mainHandler.postDelayed(refresh, refreshMillis);
		}
	}

	// Loads an ad now; the answer comes later on the main thread, as a network answer would.
	public void e() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (MobclixAdViewListener listener : new ArrayList<MobclixAdViewListener>(listeners)) {
					if (Mobclix.sessionOpen) {
						listener.a(MobclixAdView.this);
					} else {
						listener.b(MobclixAdView.this);
					}
				}
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (loadWhenAttached) {
			e();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(widthDp * density), widthMeasureSpec),
				resolveSize(Math.round(heightDp * density), heightMeasureSpec));
	}
}
