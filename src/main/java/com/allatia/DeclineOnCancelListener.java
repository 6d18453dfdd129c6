/*
 * Treats cancelling the dialog as a refusal, sending USER_DECLINES to the host's game center
 * manager if one is set, and otherwise doing nothing.
 */
package com.allatia;

import android.content.DialogInterface;

final class DeclineOnCancelListener implements android.content.DialogInterface.OnCancelListener {

	private JNexusInterface host;

	DeclineOnCancelListener(JNexusInterface anActivity) {
		host = anActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (host.gameCenterManager != null) {
			host.gameCenterManager.processCommand("USER_DECLINES");
		}
	}
}
