// Stand-in for the games service, not the real service: achievements and scores are written to
// the log instead of being sent. No network.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	private static final String TAG = "Games";

	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static class AchievementsApi {
		public void increment(GoogleApiClient client, String id, int numSteps) {
			Log.i(TAG, "increment achievement " + id + " by " + numSteps);
		}
	}

	public static class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i(TAG, "submit score " + score + " to leaderboard " + leaderboardId);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}
}
