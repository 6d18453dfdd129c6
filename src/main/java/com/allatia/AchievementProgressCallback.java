/*
 * Turns the outcome of an achievement progress update into the host activity's result. Success
 * gives RESULT_OK, whether or not the achievement was already achieved, and failure gives
 * RESULT_CANCELED.
 */
package com.allatia;

import android.app.Activity;

import com.openfeint.api.resource.Achievement.UpdateProgressionCB;

final class AchievementProgressCallback extends UpdateProgressionCB
{
	private OpenfeintManager manager;
	
	AchievementProgressCallback(OpenfeintManager aManager)
	{
		super();
		manager = aManager;
	}
	
	@Override
	public final void onFailure(String anExceptionMessage)
	{
		manager.host.setResult(Activity.RESULT_CANCELED);
	}
	
	@Override
	public final void onSuccess(boolean alreadyAchieved)
	{   
		manager.host.setResult(Activity.RESULT_OK);
	}
}
