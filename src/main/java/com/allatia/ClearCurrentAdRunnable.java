/*
 * When run, resets the manager's currentAdId to -1, but only if it still names this runnable's ad.
 */
package com.allatia;

final class ClearCurrentAdRunnable implements Runnable {
	private MobclixAdManager manager;
	private int adId;

	ClearCurrentAdRunnable(MobclixAdManager aManager, int anAdId) {
		manager = aManager;
		adId = anAdId;
	}

	@Override
	public final void run() {
		// Another ad may have become current since this was posted.
		if (manager.currentAdId == adId) {
			manager.currentAdId = -1;
		}
	}
}
