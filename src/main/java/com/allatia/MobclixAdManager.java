/*
 * Manages Mobclix banner, rectangle and full screen ads, each registered in adViews under an
 * integer id chosen by the caller. setup must run first because it creates the tables and sets the
 * activity and container; startAds and stopAds switch the initialized flag that gates every report
 * to JNexusInterface. Host requests mostly work out values and post Runnables to the UI thread,
 * while static helpers such as createAd, showAd and moveAd take the manager as a parameter and
 * work on the views. Mobclix listener callbacks report each ad's ready state by id, and failed
 * loads are counted per view so that the first failure starts a ViewCountThread.
 */
package com.allatia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;
import com.mobclix.android.sdk.MobclixIABRectangleMAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.Enumeration;
import java.util.Hashtable;

public class MobclixAdManager implements MobclixAdViewListener, MobclixFullScreenAdViewListener, AdController {
	Activity activity;
	/**
	 * Maps each ad id to either a MobclixAdView (banner or rectangle) or a
	 * MobclixFullScreenAdView; methods branch on which of the two it holds.
	 */
	Hashtable<Integer, Object> adViews;
	ViewGroup container;
	/**
	 * Id of the ad last passed to showAd, or -1 before any is shown and after hideAdView;
	 * onSuccessfulLoad compares against it.
	 */
	int currentAdId;
	/**
	 * True between startAds and stopAds; while false, ready-state and full screen watching reports
	 * to JNexusInterface are skipped.
	 */
	private boolean initialized;
	/**
	 * Failed-load count per view, keyed by the view object itself; a view's count is cleared when
	 * it loads successfully.
	 */
	private Hashtable<Object, Integer> viewCounts;

	// ---------------------------------------------------------------------------------------------------------------------------------
	static void reloadAd(MobclixAdManager manager, int adId) {
		// The ad is reported not ready before the new request; onSuccessfulLoad or onFinishLoad
		// reports it ready again. Unknown ids are ignored.
		if (manager.adViews.containsKey(adId)) {
			Object ad = manager.adViews.get(adId);
			manager.reportVisibility(ad, false);
			// Full screen ads fetch with requestAd, banners and rectangles with getAd; any
			// exception from either is swallowed.
			if (ad instanceof MobclixFullScreenAdView) {
				MobclixFullScreenAdView fullscreenAd = (MobclixFullScreenAdView) ad;
				try {
					fullscreenAd.requestAd();
				}
				catch (Exception e) {}
			}
			else {
				MobclixAdView mobad = (MobclixAdView) ad;
				try {
					mobad.getAd();
				}
				catch (Exception e) {}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	static void moveAd(MobclixAdManager manager, int adId, int x, int y) {
		// Places a banner or rectangle with its top-left corner at (x, y) in the container by
		// means of the left and top margins; full screen ads and unknown ids are ignored.
		if (manager.adViews.containsKey(adId)) {
			Object ad = manager.adViews.get(adId);
			if (!(ad instanceof MobclixFullScreenAdView)) {
				MobclixAdView mobad = (MobclixAdView) ad;
				if (mobad != null) {
					try {
						// Fresh wrap-content params replace the old ones, so the ad keeps its own
						// size and any earlier margins are discarded.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(x, y, 0, 0);
						mobad.setLayoutParams(params);
						// The container is flagged for relayout and the ad is raised above its
						// siblings in drawing order.
						manager.relayoutContainer();
						mobad.bringToFront();
					}
					catch (Exception e) {}
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// adType "300x250" makes a rectangle, "FULLSCREEN" a full screen ad, anything else a banner
	static void createAd(MobclixAdManager manager, int adId, String adType) {
		MobclixAdView mobad;
		// Matching is exact and case-sensitive, so "fullscreen" or " 300x250" fall through to a
		// banner; a null adType throws here, before any view is made.
		if (adType.compareTo("300x250") == 0) {
			mobad = new MobclixIABRectangleMAdView(manager.activity);
		}
		else {
			if (adType.compareTo("FULLSCREEN") == 0) {
				// The full screen view is never added to the container. It is registered only if
				// attaching the listener and requesting the ad both succeed, and otherwise it is
				// dropped.
				MobclixFullScreenAdView fullscreenAd = new MobclixFullScreenAdView(manager.activity);
				try {
					fullscreenAd.addMobclixAdViewListener(manager);
					fullscreenAd.requestAd();
					manager.adViews.put(adId, fullscreenAd);
				}
				catch (Exception e) {}
				return;
			}
			mobad = new MobclixMMABannerXLAdView(manager.activity);
		}
		// Banners and rectangles start paused and invisible at the container's top-left; showAd
		// later makes them visible and resumes them.
		try {
			mobad.setAllowAutoplay(true);
			mobad.pause();
			mobad.addMobclixAdViewListener(manager);
			mobad.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			mobad.setLayoutParams(params);
			// The view is added to the container before it is registered, so if addView throws,
			// the id stays unknown and later calls with it are ignored.
			manager.container.addView(mobad);
			manager.adViews.put(adId, mobad);
		}
		catch (Exception e) {}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	private void forgetView(Object aView) {
		// Drops a view's failed-load count, so its next failure counts as the first again.
		if (viewCounts.containsKey(aView)) {
			viewCounts.remove(aView);
		}		
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	private void reportVisibility(Object aView, boolean isReady) {
		// Looks up the view's id by identity and, only while initialized, forwards the ready state
		// to JNexusInterface; unregistered views, and an ad registered under -1, report nothing.
		int adId = findAdId(aView);
		if (adId != -1) {
			try {
				if (initialized) {
					JNexusInterface.setReadyState(adId, isReady);
				}
			}
			catch (Exception e) {}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	static void showAd(MobclixAdManager manager, int adId) {
		if (manager.adViews.containsKey(adId)) {
			Object ad = manager.adViews.get(adId);
			// The id is recorded as current before the display call, even if that call then fails.
			manager.currentAdId = adId;
			// A full screen ad displays what its earlier requestAd call in createAd or reloadAd
			// fetched.
			if (ad instanceof MobclixFullScreenAdView) {
				MobclixFullScreenAdView fullscreenAd = (MobclixFullScreenAdView) ad;
				try {
					fullscreenAd.displayRequestedAd();
				}
				catch (Exception e) {}
			}
			else {
				MobclixAdView mobad = (MobclixAdView) ad;
				try {
					mobad.setVisibility(View.VISIBLE);
					// Once resumed, banners refresh every ViewCountThread.REFRESH_MILLIS;
					// requestLayout asks the container to lay out again now that the view is
					// visible.
					mobad.setRefreshTime(ViewCountThread.REFRESH_MILLIS);
					mobad.resume();
					mobad.clearFocus();
					manager.container.requestLayout();
				}
				catch (Exception e) {}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	private void countView(Object aView) {
		// Only the first failure (count 1) starts a ViewCountThread for the view's id. Three
		// failures in a row start one thread, until forgetView resets the count.
		int viewCount = 0;
		if (viewCounts.containsKey(aView)) {
			viewCount = viewCounts.get(aView);
		}
		viewCount++;
		viewCounts.put(aView, viewCount);
		if (viewCount <= 1) {
			int adId = findAdId(aView);
			if (adId != -1) {
				new ViewCountThread(this, adId).start();
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	private int findAdId(Object aView) {
		// Linear search that compares views by reference, not equals, and returns the first
		// matching key, or -1 when the view is not registered.
		int retVal = -1;

		Enumeration<Integer> e = adViews.keys();
		// iterate through Hashtable keys Enumeration
		while(e.hasMoreElements()) {
			int key = e.nextElement();
			if (adViews.get(key) == aView) {
				retVal = key;
				break;				
			}
		}
		return retVal;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	static void hideAdView(MobclixAdManager manager, int adId) {
		// Any known id clears the current id, but only banners and rectangles are paused and
		// hidden; a full screen ad is left as it is.
		if (manager.adViews.containsKey(adId)) {
			Object ad = manager.adViews.get(adId);
			manager.currentAdId = -1;
			if (!(ad instanceof MobclixFullScreenAdView)) {
				MobclixAdView mobad = (MobclixAdView) ad;
				try {
					mobad.pause();
					mobad.setVisibility(View.INVISIBLE);
				}
				catch (Exception e) {}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	final void relayoutContainer() {
		// forceLayout only flags the container for a full layout on the next pass and does not
		// schedule one itself; any exception is ignored.
		try {
			container.forceLayout();
		}
		catch (Exception e) {}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void stopAds() {
		// The flag is cleared before Mobclix.onStop, so later callbacks no longer report to
		// JNexusInterface.
		initialized = false;
		Mobclix.onStop();
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void centerAdAt(int adId, float x, float y) {
		// Turns a desired center point into a top-left position using the ad's current size, then
		// applies it on the UI thread through CenterAdRunnable. An ad not yet laid out has size 0,
		// so its corner lands on the point itself.
		if (adViews.containsKey(adId)) {
			Object ad = adViews.get(adId);
			if (ad instanceof MobclixAdView) {
				MobclixAdView mobad = (MobclixAdView) ad;
				int dispWidth = mobad.getWidth();
				int dispHeight = mobad.getHeight();
				// Integer halving: a 321 px wide ad gives an offset of 160, so x=400 becomes 240.
				float centerOffsetX = dispWidth / 2;
				float centerOffsetY = dispHeight / 2;
				// Casting truncates toward zero, so 240.7 becomes 240 and -0.5 becomes 0.
				CenterAdRunnable caRunnable = new CenterAdRunnable(this, adId, (int) (x - centerOffsetX), (int) (y - centerOffsetY));
				activity.runOnUiThread(caRunnable);
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void positionAd(int adId, String position) {
		// Position is "VERTICAL_HORIZONTAL", such as "BOTTOM_CENTER": TOP, CENTER or BOTTOM before
		// the underscore, LEFT, CENTER or RIGHT after it; a string without an underscore is
		// ignored.
		float y;
		float x;
		if (position.contains("_")) {
			String[] positions = position.split("_");
			if (adViews.containsKey(adId)) {
				Object ad = adViews.get(adId);
				if (ad instanceof MobclixAdView) {
					MobclixAdView mobad = (MobclixAdView) ad;
					int dispWidth = mobad.getWidth();
					int dispHeight = mobad.getHeight();
					float centerOffsetX = dispWidth / 2;
					float centerOffsetY = dispHeight / 2;
					// Unrecognised words leave the coordinate at 0, the top or left edge. With a
					// 480x800 container, a 320x50 ad and "BOTTOM_CENTER", y = 800 - 50 = 750 and x
					// = 240 - 160 = 80.
					y = 0f;
					if (positions[0].compareTo("TOP") == 0)
						y = 0f;
					if (positions[0].compareTo("CENTER") == 0)
						y = (container.getHeight() / 2f) - centerOffsetY;
					if (positions[0].compareTo("BOTTOM") == 0)
						y = container.getHeight() - dispHeight;
					x = 0f;
					if (positions[1].compareTo("LEFT") == 0)
						x = 0f;
					if (positions[1].compareTo("CENTER") == 0)
						x = (container.getWidth() / 2f) - centerOffsetX;
					if (positions[1].compareTo("RIGHT") == 0)
						x = container.getWidth() - dispWidth;
					// The coordinates are truncated to int and applied on the UI thread by
					// PositionAdRunnable.
					PositionAdRunnable paRunnable = new PositionAdRunnable(this, adId, (int) x, (int) y);
					activity.runOnUiThread(paRunnable);
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void startAds(Activity anActivity) {
		// Mobclix.onCreate runs before the flag is set, so if it throws, ads stay uninitialized.
		Mobclix.onCreate(anActivity);
		initialized = true;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void setup(Activity anActivity, ViewGroup layout) {
		// Must run before the ad calls, which all use these fields; calling it again discards
		// every registered ad and failure count.
		activity = anActivity;
		adViews = new Hashtable<Integer, Object>();
		viewCounts = new Hashtable<Object, Integer>();
		container = layout;
		currentAdId = -1;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onSuccessfulLoad(MobclixAdView mobad) {
		// A banner or rectangle loaded: it is reported ready, BannerClosedRunnable is queued on
		// the UI thread, and ClearCurrentAdRunnable too if this is the current ad.
		reportVisibility(mobad, true);
		int adId = findAdId(mobad);
		activity.runOnUiThread(new BannerClosedRunnable(this));
		// The -1 test keeps an unregistered view (findAdId gives -1) from matching when no ad is
		// current (also -1).
		if ((currentAdId == adId) && (currentAdId != -1)) {
			activity.runOnUiThread(new ClearCurrentAdRunnable(this, adId));
		}
		// A success resets the failure count, so a later failure starts a ViewCountThread again.
		forgetView(mobad);
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onFailedLoad(MobclixFullScreenAdView mobad) {
		// A full screen ad failed: it is reported not ready and the failure is counted; unlike
		// banners it is not hidden and no runnable is queued.
		reportVisibility(mobad, false);
		countView(mobad);
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onPlatformMessage(String message) {
		// Only messages of exactly two comma-separated parts go to PlatformMessageRunnable on the
		// UI thread. "a" and "a,b,c" are dropped, and so is "a,", because split removes trailing
		// empty parts.
		String[] parameters = message.split(",");
		if (parameters.length == 2) {
			PlatformMessageRunnable pmRunnable = new PlatformMessageRunnable(this, parameters);
			activity.runOnUiThread(pmRunnable);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final boolean onOpenAllocationLoad(int errorCode) {
		// Returns true only when errorCode is -1006; every other code, including -750 and -10100,
		// gives false.
		return errorCode != -750 && errorCode != -10100 && errorCode == -1006;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onAdLoadFailed(int errorCode) {
		// Handed to the UI thread as an AdLoadFailedRunnable with the code unchanged.
		AdLoadFailedRunnable alfRunnable = new AdLoadFailedRunnable(this, errorCode);
		activity.runOnUiThread(alfRunnable);
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onFailedLoad(MobclixAdView mobad) {
		// The view is hidden directly in this callback, while BannerFailedRunnable is queued for
		// the UI thread; the failure is then counted.
		reportVisibility(mobad, false);
		mobad.setVisibility(View.INVISIBLE);	
		activity.runOnUiThread(new BannerFailedRunnable(this));
		countView(mobad);
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onDismissAd(MobclixFullScreenAdView mobad) {
		// Besides ending full screen watching, the dismissed ad is reported not ready.
		if (initialized) {
			try {
				JNexusInterface.setFullscreenWatching(false);
				reportVisibility(mobad, false);
			}
			catch (Exception e) {}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final boolean showAds() {
		// Queues one ShowAdRunnable per registered id on the UI thread and returns true even when
		// no ads exist.
		Enumeration<Integer> e = adViews.keys();
		// iterate through Hashtable keys Enumeration
		while(e.hasMoreElements()) {
			int aKey = e.nextElement();
			ShowAdRunnable saRunnable = new ShowAdRunnable(this, aKey);
			activity.runOnUiThread(saRunnable);
		}
		return true;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onPresentAd() {
		if (initialized) {
			try {
				// Paired with onDismissAd, which sets watching back to false. Both are skipped
				// when ads are not started, and errors are swallowed.
				JNexusInterface.setFullscreenWatching(true);
			}
			catch (Exception e) {}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final void onFinishLoad(MobclixFullScreenAdView mobad) {
		// The failure count is reset before the ad is reported ready.
		forgetView(mobad);
		reportVisibility(mobad,  true);
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------------
	@Override
	public final boolean hideAd(int adId) {
		// Hiding happens later on the UI thread through HideAdRunnable; true is returned at once,
		// whether or not the id exists.
		HideAdRunnable haRunnable = new HideAdRunnable(this, adId);
		activity.runOnUiThread(haRunnable);
		return true;
	}
	

}
