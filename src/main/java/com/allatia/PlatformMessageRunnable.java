/*
 * For parameters {"1", "320x50"}, ad 1 is created with type 320x50. A non-numeric first field
 * throws NumberFormatException, and fewer than two fields throws ArrayIndexOutOfBoundsException.
 */
package com.allatia;

/**
 * Creates the ad of a platform message's "id,type" fields.
 */
final class PlatformMessageRunnable implements Runnable {
	private MobclixAdManager manager;
	private String[] parameters;

	PlatformMessageRunnable(MobclixAdManager aManager, String[] someParameters) {
		manager = aManager;
		parameters = someParameters;
	}

	@Override
	public final void run() {
		MobclixAdManager.createAd(manager, Integer.parseInt(parameters[0]), parameters[1]);
	}
}
