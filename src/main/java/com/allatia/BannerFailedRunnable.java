/*
 * Adds only a constructor; run is the final method inherited from BannerClosedRunnable.
 */
package com.allatia;

/**
 * A banner's failed load relays the container as a closed banner does.
 */
final class BannerFailedRunnable extends BannerClosedRunnable {
	BannerFailedRunnable(MobclixAdManager aManager) {
		super(aManager);
	}
}
