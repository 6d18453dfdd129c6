/*
 * Cancel listener whose only effect is to kill the app's own process by its pid, so no further
 * activity callbacks run.
 */
package com.allatia;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {

	private JNexusInterface host;

	DialogCancelListener(JNexusInterface anActivity) {
		host = anActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling counts as Quit: the process ends at once.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
