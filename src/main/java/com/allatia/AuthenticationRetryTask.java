/*
 * Calls OpenfeintManager.initialize up to three times in a row, with no pause between tries, and
 * stops at the first success.
 */
package com.allatia;

final class AuthenticationRetryTask implements Runnable {
	private OpenfeintManager manager;
	
	AuthenticationRetryTask(OpenfeintManager aManager) {
		super();
		manager = aManager;
	}

	@Override
	public final void run() {
		int nAttempt = 0;
		while (nAttempt < 3) {
			if (manager.initialize()) {
				break;
			}
			nAttempt++;
		}
	}
}
