/*
 * Dialog button handler that sends USER_DECLINES to the host's game center manager, and does
 * nothing when no manager has been set.
 */
package com.allatia;

import android.content.DialogInterface;

final class DeclineOnClickListener implements android.content.DialogInterface.OnClickListener {

	private JNexusInterface host;

	DeclineOnClickListener(JNexusInterface anActivity) {
		host = anActivity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		if (host.gameCenterManager != null) {
			host.gameCenterManager.processCommand("USER_DECLINES");
		}
	}
}
