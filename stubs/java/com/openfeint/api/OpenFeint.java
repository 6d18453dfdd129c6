// Stand-in for the OpenFeint SDK, which no registry serves and whose service is gone. It keeps the
// player's approval and login in memory, for the life of the process from initialize on.
package com.openfeint.api;

import android.content.Context;

import com.openfeint.api.resource.CurrentUser;

public class OpenFeint {
	private static Context context;
	private static OpenFeintDelegate delegate;
	private static boolean approved;
	private static boolean loggedIn;

	public static void initialize(Context aContext, OpenFeintSettings settings, OpenFeintDelegate aDelegate) {
		context = aContext;
		delegate = aDelegate;
		// Approval is reset on every initialize in this stub, so each launch asks again, where the
		// real SDK remembers the player's choice.
		approved = false;
		loggedIn = false;
		System.out.println("openfeint: initialize " + settings.name + " " + settings.id);
		delegate.showCustomApprovalFlow(context);
	}

	public static boolean isUserLoggedIn() {
		return loggedIn;
	}

	// Logs in a player who approved; otherwise asks for approval again.
	public static void login() {
		if (approved) {
			logIn();
		} else {
			delegate.showCustomApprovalFlow(context);
		}
	}

	public static void userApprovedFeint() {
		approved = true;
		logIn();
	}

	public static void userDeclinedFeint() {
		approved = false;
		loggedIn = false;
	}

	private static void logIn() {
		loggedIn = true;
		delegate.userLoggedIn(new CurrentUser());
	}
}
