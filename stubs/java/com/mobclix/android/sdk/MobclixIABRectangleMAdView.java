// Stand-in for Mobclix's 300x250 rectangle.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixIABRectangleMAdView extends MobclixAdView {
	public MobclixIABRectangleMAdView(Activity activity) {
		super(activity, 300, 250);
	}
}
