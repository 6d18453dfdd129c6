// Stand-in for the OpenFeint SDK's score: a submit keeps the best score of its leaderboard.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Score {
	private long score;

	// The display text is not kept: the stand-in shows no scores.
	public Score(long aScore, String aDisplayText) {
		score = aScore;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		if (!OpenFeint.isUserLoggedIn()) {
			cb.onFailure("No user is logged in");
			return;
		}
		Long best = Leaderboard.bestScores.get(leaderboard.id);
		// Higher always wins in this stub, whatever sort order a real board is set to.
		boolean newHighScore = best == null || score > best;
		if (newHighScore) {
			Leaderboard.bestScores.put(leaderboard.id, score);
		}
		System.out.println("openfeint: score " + leaderboard.id + " " + score + (newHighScore ? " best" : ""));
		cb.onSuccess(newHighScore);
	}

	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public void onFailure(String exceptionMessage) {
		}
	}
}
