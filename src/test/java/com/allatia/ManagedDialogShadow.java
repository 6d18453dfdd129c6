/*
 * Replaces one method of Robolectric's activity shadow and keeps all the rest; the reflector
 * interface below reaches the real Activity code.
 */
package com.allatia;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test host fix, named in robolectric.properties: Robolectric's ShadowActivity.showDialog(int,
 * Bundle) creates the dialog through onCreateDialog(int) alone, so an activity that overrides
 * onCreateDialog(int, Bundle), as Android's showDialog calls it, shows nothing. This lets Android's
 * own showDialog run.
 */
@Implements(Activity.class)
public class ManagedDialogShadow extends ShadowActivity {
	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		// @Direct calls the real Activity.showDialog on realActivity, bypassing this shadow, so
		// the method does not call itself.
		return reflector(ActivityDialogs.class, realActivity).showDialog(id, args);
	}

	@ForType(Activity.class)
	interface ActivityDialogs {
		@Direct
		boolean showDialog(int id, Bundle args);
	}
}
