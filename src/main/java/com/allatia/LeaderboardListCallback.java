/*
 * Receives the OpenFeint leaderboard list and stores it in the static
 * OpenfeintManager.leaderboards field, which stays null until this succeeds.
 */
package com.allatia;

import com.openfeint.api.resource.Leaderboard.ListCB;

import java.util.List;

final class LeaderboardListCallback extends ListCB
{
	private OpenfeintManager manager;
	
	LeaderboardListCallback(OpenfeintManager aManager)
	{
		super();
		manager = aManager;
	}
	
	@Override
	public final void onSuccess(List resourceEntryList)
	{
		OpenfeintManager.leaderboards = resourceEntryList;
	}
}
