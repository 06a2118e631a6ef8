// Stand-in for the Play Games sample helper GameHelper (com.google.example.games.basegameutils): signs in
// on onStart with an in-memory client and reports the result to its listener.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	/** Set by a test to make every sign-in fail. */
	public static boolean signInFails;

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setMaxAutoSignInAttempts(int max) {
	}

	public void setup(GameHelperListener helperListener) {
		listener = helperListener;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public void onStart(Activity activity) {
		if (signInFails) {
			listener.onSignInFailed();
		} else {
			client.connect();
			listener.onSignInSucceeded();
		}
	}
}
