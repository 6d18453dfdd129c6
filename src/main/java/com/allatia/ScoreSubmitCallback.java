package com.allatia;

import android.app.Activity;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Score.SubmitToCB;

/**
 * Reports the score upload result to the host activity as RESULT_OK or RESULT_CANCELED.
 */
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
		String debugMsg = "Error (" + anExceptionMessage + ") posting score.";
		if(!OpenFeint.isNetworkConnected())
		{
			debugMsg = "Error (" + anExceptionMessage + ") posting score. Unable to connect Openfeint.";
		}
		// When both checks fail, the login message wins because it is assigned last.
		if(!OpenFeint.isUserLoggedIn())
		{
			debugMsg = "Error (" + anExceptionMessage + ") posting score. Login in to post scores.";
		}
		manager.host.setResult(Activity.RESULT_CANCELED);
	}
	
	@Override
	public final void onSuccess(boolean newHighScore)
	{
		manager.host.setResult(Activity.RESULT_OK);
	}
}
