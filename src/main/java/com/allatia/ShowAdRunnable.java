/*
 * When run, passes its manager and ad id to MobclixAdManager.showAd, with no check of its own.
 */
package com.allatia;

final class ShowAdRunnable implements Runnable {
	private MobclixAdManager manager;
	private int adId;

	ShowAdRunnable(MobclixAdManager aManager, int anAdId) {
		manager = aManager;
		adId = anAdId;
	}

	@Override
	public final void run() {
		MobclixAdManager.showAd(manager, adId);
	}
}
