/*
 * Inherits the final run, so x and y must already be the top-left corner, not the centre.
 */
package com.allatia;

/**
 * Moves an ad to the corner that centerAdAt worked out from the wanted centre.
 */
final class CenterAdRunnable extends PositionAdRunnable {
	CenterAdRunnable(MobclixAdManager aManager, int anAdId, int anX, int aY) {
		super(aManager, anAdId, anX, aY);
	}
}
