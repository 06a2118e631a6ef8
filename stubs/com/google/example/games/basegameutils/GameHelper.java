// Stand-in for the Play Games sample helper GameHelper (com.google.example.games.basegameutils): signs in
// on onStart with an in-memory client and reports the result to its listener; a sign-in that needs the
// user starts a screen for result, whose answer comes back through onActivityResult. onStop disconnects.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	/** Set by a test to make every sign-in fail. */
	public static boolean signInFails;
	/** Set by a test to make every sign-in wait for the user's answer on a sign-in screen. */
	public static boolean signInNeedsUser;
	private static final int RC_RESOLVE = 9001;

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
		} else if (signInNeedsUser) {
			activity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), RC_RESOLVE);
		} else {
			client.connect();
			listener.onSignInSucceeded();
		}
	}

	public void onStop() {
		client.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_RESOLVE)
			return;
		if (responseCode == Activity.RESULT_OK) {
			client.connect();
			listener.onSignInSucceeded();
		} else {
			listener.onSignInFailed();
		}
	}
}
