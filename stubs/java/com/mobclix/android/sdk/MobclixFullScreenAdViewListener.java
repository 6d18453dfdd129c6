// Stand-in for Mobclix's full-screen ad listener.
package com.mobclix.android.sdk;

public interface MobclixFullScreenAdViewListener {
	// An ad loaded.
	void onFinishLoad(MobclixFullScreenAdView view);

	// An ad failed to load.
	void onFailedLoad(MobclixFullScreenAdView view);

	// The ad is presented.
	void onPresentAd();

	// The ad is dismissed.
	void onDismissAd(MobclixFullScreenAdView view);
}
