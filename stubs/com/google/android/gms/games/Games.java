// Stand-in for Play Games' Games entry point (com.google.android.gms.games): achievements and leaderboards
// are kept in the client's memory; the screens are intents whose action names what they show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {
			client.unlockedAchievements.add(achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.submittedScores.get(leaderboardId);
			client.submittedScores.put(leaderboardId, best == null ? score : Math.max(best, score));
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARD);
		}
	}
}
