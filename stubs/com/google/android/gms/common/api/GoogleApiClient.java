// Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api): a client that connects
// at once and keeps what the game sends (unlocked achievements, submitted scores) in memory.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	public final Set<String> unlockedAchievements = new HashSet<String>();
	/** The best score submitted to each leaderboard id. */
	public final Map<String, Long> submittedScores = new HashMap<String, Long>();
	private boolean connected;

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
