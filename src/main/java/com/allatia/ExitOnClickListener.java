/*
 * Dialog button handler that ends the app by killing its own process at once, so no further
 * activity lifecycle callbacks run.
 */
package com.allatia;

import android.content.DialogInterface;

final class ExitOnClickListener implements android.content.DialogInterface.OnClickListener {

	private JNexusInterface host;
	
	ExitOnClickListener(JNexusInterface anActivity) {
		host = anActivity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
