/*
 * Contract an ad provider implements so the host can set up an ad container, start and stop the
 * provider, place, show and hide ads by numeric id, and pass on platform messages and load
 * failures.
 */
package com.allatia;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdController {
	public abstract void startAds(Activity anActivity);
	public abstract void setup(Activity anActivity, ViewGroup layout);
	public abstract void onPlatformMessage(String message);
	public abstract void positionAd(int adId, String position);
	public abstract void centerAdAt(int adId, float anXPos, float aYPos);
	public abstract boolean showAds();
	public abstract void onAdLoadFailed(int reasonCode);
	public abstract boolean hideAd(int adId);
	public abstract void stopAds();
}
