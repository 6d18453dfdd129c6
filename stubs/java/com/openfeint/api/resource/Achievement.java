// Stand-in for the OpenFeint SDK's achievement: progress is kept in memory, per id, for the
// logged-in player.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Achievement {
	private static final Map<String, Float> progress = new TreeMap<String, Float>();

	private String id;

	public Achievement(String anId) {
		id = anId;
	}

	public static void list(ListCB cb) {
		List<Achievement> list = new ArrayList<Achievement>();
		// This stub lists only ids already given progress, not every achievement the game defines
		// on the service.
		for (String id : progress.keySet()) {
			list.add(new Achievement(id));
		}
		cb.onSuccess(list);
	}

	public void updateProgression(float percentComplete, UpdateProgressionCB cb) {
		if (!OpenFeint.isUserLoggedIn()) {
			cb.onFailure("No user is logged in");
			return;
		}
		Float before = progress.get(id);
		boolean alreadyAchieved = before != null && before >= 100f;
		if (before == null || percentComplete > before) {
			progress.put(id, percentComplete);
		}
		System.out.println("openfeint: achievement " + id + " " + progress.get(id));
		cb.onSuccess(alreadyAchieved);
	}

	public abstract static class ListCB {
		public abstract void onSuccess(List resources);

		public void onFailure(String exceptionMessage) {
		}
	}

	public abstract static class UpdateProgressionCB {
		public abstract void onSuccess(boolean alreadyAchieved);

		public void onFailure(String exceptionMessage) {
		}
	}
}
