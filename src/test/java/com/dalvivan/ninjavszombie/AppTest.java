/*
 * Base for the Robolectric tests of the Android activities. It stops libGDX from loading native
 * libraries, shadows the GL check and the process kill, runs background tasks inline and sets the
 * network to mobile. Subclasses build the game with startGame and push tracker ids with track.
 * Other helpers expose started intents, the main layout and the sign-in client.
 */
package com.dalvivan.ninjavszombie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** Runs the Android side under Robolectric: no libGDX natives, no EGL, background tasks run at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.ShadowAndroidGraphics.class, AppTest.ShadowKilledProcess.class})
public abstract class AppTest {
	static {
		// Set in a static block so it takes effect before any test loads libGDX classes.
		GdxNativesLoader.disableNativesLoading = true;
	}

	/** Robolectric has no EGL: skip libGDX's probe for it. */
	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			// Reports GL20 as present so the game view is still created.
			return true;
		}
	}

	/** Thrown where the app kills its own process, so that the System.exit after it is not reached. */
	public static class Killed extends RuntimeException {
	}

	@Implements(Process.class)
	public static class ShadowKilledProcess extends ShadowProcess {
		@Implementation
		protected static void killProcess(int pid) {
			// Throwing stops the caller at the kill, so tests assert on Killed instead of the JVM
			// exiting.
			throw new Killed();
		}
	}

	final Context app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void setUp() {
		// Async tasks run on the calling thread, so an ad sync finishes inside startGame.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Mobile by default, so only tests that call wifi(true) start the sync.
		wifi(false);
	}

	@After
	public void tearDown() {
		// These static flags outlive a test, so they are reset for the next one.
		GameHelper.signInFails = false;
		GameHelper.signInNeedsUser = false;
	}

	void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	static SuperMonkeyGoAndroid startGame() {
		SuperMonkeyGoAndroid game = Robolectric.buildActivity(SuperMonkeyGoAndroid.class).setup().get();
		idle();
		return game;
	}

	/** Sends ids as the game does from its thread, then lets the UI thread handle them. */
	static void track(SuperMonkeyGoAndroid game, int... ids) {
		for (int id : ids) {
			game.trackEvent(id);
		}
		// One idle after all ids, so posted UI work runs in the order the ids were sent.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted(Activity activity) {
		// Pops the next started intent; null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	static ViewGroup mainLayout(Activity activity) {
		// The activity's own root layout: the first child of the content frame.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static GoogleApiClient client(SuperMonkeyGoAndroid game) {
		// Reads the private gamehelper field to reach the API client that tests inspect.
		return ((GameHelper) ReflectionHelpers.getField(game, "gamehelper")).getApiClient();
	}
}
