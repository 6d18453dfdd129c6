/*
 * When run, asks the manager to lay out its container again; BannerFailedRunnable inherits this
 * same step.
 */
package com.allatia;

class BannerClosedRunnable implements Runnable {
	private MobclixAdManager manager;

	BannerClosedRunnable(MobclixAdManager aManager) {
		manager = aManager;
	}

	@Override
	public final void run() {
		manager.relayoutContainer();
	}
}
