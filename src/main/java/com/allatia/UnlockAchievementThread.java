/*
 * Sets an achievement's progress by id and reports the outcome through an
 * AchievementProgressCallback, swallowing any exception. OpenfeintManager calls run() directly, so
 * this executes on the caller's thread.
 */
package com.allatia;

import com.openfeint.api.resource.Achievement;

final class UnlockAchievementThread extends Thread {

	private OpenfeintManager manager;
	private String achievementId;
	private float progress;
	
	UnlockAchievementThread(OpenfeintManager aManager, String anAchievementID, float aPercentComplete)
	{
		super();
		manager = aManager;
		achievementId = anAchievementID;
		progress = aPercentComplete;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Achievement achievement = new Achievement(achievementId);
			achievement.updateProgression(progress, new AchievementProgressCallback(manager));
		}
		catch (Exception e) {}
	}
}
