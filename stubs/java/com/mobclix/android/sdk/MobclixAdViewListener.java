// Stand-in for Mobclix's ad view listener.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	// An ad loaded.
	void onSuccessfulLoad(MobclixAdView view);

	// An ad failed to load.
	void onFailedLoad(MobclixAdView view);

	/**
	 * Never called by these stub views.
	 */
	boolean onOpenAllocationLoad(int errorCode);
}
