/*
 * Turns the result of a score submission into the host activity's result: RESULT_OK on success,
 * whether or not it is a new high score, and RESULT_CANCELED on failure.
 */
package com.allatia;

import android.app.Activity;

import com.openfeint.api.resource.Score.SubmitToCB;

final class ScoreSubmitCallback extends SubmitToCB
{
	private OpenfeintManager manager;
	
	ScoreSubmitCallback(OpenfeintManager aManager)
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
	public final void onSuccess(boolean newHighScore)
	{
		manager.host.setResult(Activity.RESULT_OK);
	}
}
