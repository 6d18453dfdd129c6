/*
 * Receives the OpenFeint achievement list and stores it in the static
 * OpenfeintManager.achievements field, which stays null until this succeeds.
 */
package com.allatia;

import com.openfeint.api.resource.Achievement.ListCB;

import java.util.List;

final class AchievementListCallback extends ListCB
{
	private OpenfeintManager manager;
	
	AchievementListCallback(OpenfeintManager aManager)
	{
		super();
		manager = aManager;
	}
	
	@Override
	public final void onSuccess(List resourceEntryList)
	{
		OpenfeintManager.achievements = resourceEntryList;
	}
}
