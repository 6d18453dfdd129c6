// Stand-in for Mobclix's full-screen ad listener.
package com.mobclix.android.sdk;

public interface MobclixFullScreenAdViewListener {
	// An ad loaded.
	void c(MobclixFullScreenAdView view);

	// An ad failed to load.
	void a(MobclixFullScreenAdView view);

	// The ad is presented.
	void c();

	// The ad is dismissed.
	void b(MobclixFullScreenAdView view);
}
