// Stand-in for the OpenFeint SDK's dashboard: it prints the page it would show.
package com.openfeint.api.ui;

public class Dashboard {
	public static void open() {
		show("dashboard");
	}

	public static void openAchievements() {
		show("achievements");
	}

	public static void openLeaderboards() {
		show("leaderboards");
	}

	public static void openLeaderboard(String leaderboardId) {
		show("leaderboard " + leaderboardId);
	}

	private static void show(String page) {
		System.out.println("openfeint: dashboard " + page);
	}
}
