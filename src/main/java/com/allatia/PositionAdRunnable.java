/*
 * Holds the target point, fixed at construction, and passes it to MobclixAdManager.moveAd when
 * run; subclasses differ only in how the caller worked out x and y.
 */
package com.allatia;

/**
 * Moves an ad so that its top left corner is at x, y.
 */
class PositionAdRunnable implements Runnable {
	private MobclixAdManager manager;
	private int adId;
	private int x;
	private int y;

	PositionAdRunnable(MobclixAdManager aManager, int anAdId, int anX, int aY) {
		manager = aManager;
		adId = anAdId;
		x = anX;
		y = aY;
	}

	@Override
	public final void run() {
		MobclixAdManager.moveAd(manager, adId, x, y);
	}
}
