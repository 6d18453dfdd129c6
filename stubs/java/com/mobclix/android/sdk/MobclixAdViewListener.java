// Stand-in for Mobclix's ad view listener.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	// An ad loaded.
	void a(MobclixAdView view);

	// An ad failed to load.
	void b(MobclixAdView view);

	boolean a(int errorCode);
}
