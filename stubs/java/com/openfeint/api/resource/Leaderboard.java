// Stand-in for the OpenFeint SDK's leaderboard: the best score of each board is kept in memory.
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Leaderboard {
	static final Map<String, Long> bestScores = new TreeMap<String, Long>();

	final String id;

	public Leaderboard(String anId) {
		id = anId;
	}

	public static void list(ListCB cb) {
		List<Leaderboard> list = new ArrayList<Leaderboard>();
		// This stub lists only boards that already have a score, not all the game's boards.
		for (String id : bestScores.keySet()) {
			list.add(new Leaderboard(id));
		}
		cb.onSuccess(list);
	}

	public abstract static class ListCB {
		public abstract void onSuccess(List resources);

		public void onFailure(String exceptionMessage) {
		}
	}
}
