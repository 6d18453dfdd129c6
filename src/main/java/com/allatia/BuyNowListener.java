/*
 * Button listener for the rate prompt that AppRater builds. It ignores which dialog and button
 * were clicked, and it keys the store page by the activity's package name.
 */
package com.allatia;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class BuyNowListener implements android.content.DialogInterface.OnClickListener {

	private JNexusInterface host;

	BuyNowListener(JNexusInterface anActivity) {
		host = anActivity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// Opens the game's page in the store.
		host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName())));
	}
}
