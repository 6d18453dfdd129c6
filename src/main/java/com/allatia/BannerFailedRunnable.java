package com.allatia;

final class BannerFailedRunnable implements Runnable {
	private MobclixAdManager manager;

	BannerFailedRunnable(MobclixAdManager aManager) {
		manager = aManager;
	}

	@Override
	public final void run() {
		manager.relayoutContainer();
	}
}
