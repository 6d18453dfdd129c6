// Stand-in for the OpenFeint SDK's delegate: the game's hooks for approval and login changes.
package com.openfeint.api;

import android.content.Context;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;

public abstract class OpenFeintDelegate {
	public boolean showCustomApprovalFlow(Context aContext) {
		return false;
	}

	public void userLoggedIn(CurrentUser theUser) {
	}

	public void userLoggedOut(User theUser) {
	}
}
