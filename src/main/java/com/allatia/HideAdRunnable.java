/*
 * When run, passes its manager and ad id to MobclixAdManager.hideAdView and keeps no other state.
 */
package com.allatia;

final class HideAdRunnable implements Runnable {
	private MobclixAdManager manager;
	private int adId;

	HideAdRunnable(MobclixAdManager aManager, int anAdId) {
		manager = aManager;
		adId = anAdId;
	}

	@Override
	public final void run() {
		MobclixAdManager.hideAdView(manager, adId);
	}
}
