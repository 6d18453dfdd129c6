/*
 * Runnable that opens the host's dialog with id 1, passing the text under the "Message" bundle
 * key; as a Runnable it can be posted to the UI thread.
 */
package com.allatia;

import android.os.Bundle;

final class MessageDialogTask implements Runnable {
	private JNexusInterface host;
	private String message;
	
	MessageDialogTask(JNexusInterface anActivity, String desiredMessage) {
		host = anActivity;
		message = desiredMessage;
	}

	@Override
	public final void run() {
		Bundle bundle = new Bundle();
		bundle.putString("Message", message);
		host.showDialog(1, bundle);
	}
}
