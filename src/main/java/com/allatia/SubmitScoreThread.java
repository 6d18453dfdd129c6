/*
 * Submits one score to one leaderboard given by id, with the outcome delivered to a
 * ScoreSubmitCallback. The Score is built with a null second argument, and any exception while
 * building or sending is swallowed. OpenfeintManager calls run() directly, so this runs on the
 * caller's thread.
 */
package com.allatia;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

final class SubmitScoreThread extends Thread {
	private OpenfeintManager manager;

	private long score;
	private String leaderboardId;
	
	SubmitScoreThread(OpenfeintManager aManager, long aScoreToSubmit, String aLeaderboardID)
	{
		super();
		manager = aManager;
		score = aScoreToSubmit;
		leaderboardId = aLeaderboardID;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Score submitScore = new Score(score, null);
			Leaderboard leaderboard = new Leaderboard(leaderboardId);
			submitScore.submitTo(leaderboard, new ScoreSubmitCallback(manager));
		}
		catch (Exception e) {}
		
	}
}
