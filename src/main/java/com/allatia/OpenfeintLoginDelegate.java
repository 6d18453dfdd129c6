/*
 * Handles OpenFeint login events: it swaps the built-in approval prompt for the host's dialog 3,
 * with a title and question in the bundle, and reports login and logout to native code through
 * OpenfeintManager.updateauthentication.
 */
package com.allatia;

import android.content.Context;
import android.os.Bundle;

import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;

final class OpenfeintLoginDelegate extends OpenFeintDelegate
{
	private OpenfeintManager manager;
	
	OpenfeintLoginDelegate(OpenfeintManager aManager)
	{
		super();
		manager = aManager;
	}
	
	@Override
	public final boolean showCustomApprovalFlow(Context aContext)
	{
		Bundle bundle = new Bundle();
		bundle.putString("Title", "Openfeint");
		bundle.putString("Question", "Enable Openfeint to share highscores and achievements with friends?");
		manager.host.showDialog(3, bundle);
		return true;
	}
	
	@Override
	public final void userLoggedIn(CurrentUser theUser)
	{
		// The superclass handler runs first; exceptions from the native call are swallowed so they
		// cannot escape this callback.
		super.userLoggedIn(theUser);
		try
		{
			OpenfeintManager.updateauthentication(true);
		}
		catch (Exception e) {}
	}
	
	@Override
	public final void userLoggedOut(User theUser)
	{
		super.userLoggedOut(theUser);
		try
		{
			OpenfeintManager.updateauthentication(false);
		}
		catch (Exception e) {}
	}
}
