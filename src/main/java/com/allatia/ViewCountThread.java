/*
 * The sleep runs on this thread, then the reload goes to the UI thread through the manager's
 * activity. An interrupt during the sleep drops the reload.
 */
package com.allatia;

/**
 * Started on an ad's first failed load: after the refresh time it posts a reload of that ad.
 */
final class ViewCountThread extends Thread {
	static final long REFRESH_MILLIS = 30000L;
	private MobclixAdManager manager;
	private int adId;

	ViewCountThread(MobclixAdManager aManager, int anAdId) {
		super();
		manager = aManager;
		adId = anAdId;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(REFRESH_MILLIS);
			manager.activity.runOnUiThread(new AdLoadFailedRunnable(manager, adId));
		} catch (InterruptedException e) {
		}
	}
}
