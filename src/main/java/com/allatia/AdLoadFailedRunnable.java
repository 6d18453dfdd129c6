/*
 * Carries one ad id to MobclixAdManager.reloadAd; ViewCountThread posts it to the UI thread once
 * the refresh delay has passed.
 */
package com.allatia;

final class AdLoadFailedRunnable implements Runnable {
	private MobclixAdManager manager;
	private int adId;

	AdLoadFailedRunnable(MobclixAdManager aManager, int anAdId) {
		manager = aManager;
		adId = anAdId;
	}

	@Override
	public final void run() {
		MobclixAdManager.reloadAd(manager, adId);
	}
}
