/*
 * Drives the main game activity through the tracker ids the game sends. Screen ids show or hide
 * the banner, level starts count toward an interstitial, and level end shows it and saves the best
 * score. Menu event ids open the store, the info window, the leaderboard, the exit ad or the
 * achievements. Sign-in is steered through GameHelper's static flags, and ad unit ids come from
 * the cached list when one is present.
 */
package com.dalvivan.ninjavszombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.melvevio.games.superplatformer.SuperPlatformer;

import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SuperMonkeyGoAndroidTest extends AppTest {
	@Test
	public void startsWithTheGameViewSignedInAndNoAdSyncOffWifi() {
		SuperMonkeyGoAndroid game = startGame();
		// The libGDX view is the first child of the main layout; a shown banner is added after it.
		assertSame(((AndroidGraphics) game.getGraphics()).getView(), mainLayout(game).getChildAt(0));
		assertTrue(game.isSignedIn());
		// Off Wi-Fi this field stays null.
		assertNull(ReflectionHelpers.getField(game, "dad"));
	}

	@Test
	public void aSignInThatNeedsTheUserCompletesWithItsResult() {
		GameHelper.signInNeedsUser = true;
		SuperMonkeyGoAndroid game = startGame();
		assertFalse(game.isSignedIn());
		// Feeding the sign-in activity's OK result back completes the sign-in.
		shadowOf(game).receiveResult(nextStarted(game), Activity.RESULT_OK, null);
		assertTrue(game.isSignedIn());
	}

	@Test
	public void aTwoEntryAdUnitListOverridesOnlyTheBanner() {
		// With only two entries, the interstitial keeps its resource id.
		prefs.edit().putString("adv_txt_admobidlist", "banner-unit,unused").commit();
		SuperMonkeyGoAndroid game = startGame();
		assertEquals("banner-unit", game.BANNER_AD_UNIT_ID);
		assertEquals(game.getString(R.string.admob_interstitials_id), game.INTERSTITIAL_AD_UNIT_ID);
	}

	@Test
	public void screenIdsShowAndHideTheBanner() {
		SuperMonkeyGoAndroid game = startGame();
		ViewGroup main = mainLayout(game);
		assertEquals(1, main.getChildCount());
		for (int show : new int[] {101, 102, 103}) {
			// Sending each id twice checks that the banner is not added twice.
			track(game, show, show);
			assertEquals(2, main.getChildCount());
			// 1 hides it after the menu, and 104 after level select or pause, leaving only the
			// game view.
			track(game, show == 101 ? 1 : 104);
			assertEquals(1, main.getChildCount());
		}
		track(game, 101);
		assertTrue(((ViewGroup) main.getChildAt(1)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void levelStartsCountDownToAnInterstitialThatLevelEndShows() {
		SuperMonkeyGoAndroid game = startGame();
		// Five level starts after the menu: the banner is gone and no interstitial exists yet.
		track(game, 101, 3, 3, 3, 3, 3);
		assertEquals(1, mainLayout(game).getChildCount());
		assertNull(ReflectionHelpers.getField(game, "interstitial"));
		// The sixth start creates the interstitial and loads it.
		track(game, 3);
		InterstitialAd ad = ReflectionHelpers.getField(game, "interstitial");
		assertTrue(ad.isLoaded());

		SuperPlatformer.data.levelCompleted(1, 100);
		SuperPlatformer.data.levelCompleted(2, 250);
		// End of level: the banner returns, the ad is shown once and the best score becomes 100 +
		// 250 = 350.
		track(game, 2);
		assertEquals(2, mainLayout(game).getChildCount());
		assertEquals(1, ad.shown);
		SharedPreferences saves = game.getSharedPreferences(SuperMonkeyGoAndroid.score_save_name, 0);
		assertEquals(350, saves.getInt(SuperMonkeyGoAndroid.best_score_key, 0));

		saves.edit().putInt(SuperMonkeyGoAndroid.best_score_key, 500).commit();
		// A saved 500 exceeds 350, so it stays; the interstitial is not shown a second time.
		track(game, 2);
		assertEquals(500, saves.getInt(SuperMonkeyGoAndroid.best_score_key, 0));
		assertEquals(1, ad.shown);
	}

	@Test
	@Config(qualifiers = "w960dp-h540dp")
	public void aMediumRectangleStaysHiddenAtLevelEnd() {
		SuperMonkeyGoAndroid game = startGame();
		// A 960x540 dp screen gets the medium rectangle.
		assertSame(AdSize.MEDIUM_RECTANGLE, game.adSize);
		// It stays off at level end (2) but appears again on the menu.
		track(game, 101, 2);
		assertEquals(1, mainLayout(game).getChildCount());
		track(game, 101);
		assertEquals(2, mainLayout(game).getChildCount());
	}

	@Test
	public void rateOpensTheStorePageOrToastsWithoutAStore() {
		SuperMonkeyGoAndroid game = startGame();
		track(game, 4);
		assertEquals("market://details?id=com.dalvivan.ninjavszombie", nextStarted(game).getDataString());
		// From here no activity resolves the market intent, so opening it fails and a toast shows
		// instead.
		shadowOf(game.getApplication()).checkActivities(true);
		track(game, 4);
		assertEquals(game.getString(R.string.unable_to_reach_market), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuIdsOpenTheirScreens() {
		SuperMonkeyGoAndroid game = startGame();
		track(game, 5);
		assertEquals(InfoWindow.class.getName(), nextStarted(game).getComponent().getClassName());
		track(game, 6);
		assertEquals(LeadboardActivity.class.getName(), nextStarted(game).getComponent().getClassName());
		// The leaderboard leaves the game running; Exit finishes it.
		assertFalse(game.isFinishing());
		track(game, 7);
		assertEquals(AdActivity.class.getName(), nextStarted(game).getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void achievementsUnlockAndShowOnlyWhenSignedIn() {
		int[] names = {R.string.achievement_welcome_to_the_wild_west, R.string.achievement_learn_new_skill_dash,
				R.string.achievement_investigation_on_zombie_attack, R.string.achievement_hello_jetboy,
				R.string.achievement_defeat_the_zombie_boss, R.string.achievement_investigation_on_the_deadmines};
		SuperMonkeyGoAndroid game = startGame();
		Set<String> unlocked = client(game).unlockedAchievements;
		for (int i = 0; i < names.length; i++) {
			// Ids 9 to 14 each unlock one more achievement, in the order of names.
			track(game, 9 + i);
			assertEquals(i + 1, unlocked.size());
			assertTrue(unlocked.contains(game.getString(names[i])));
		}
		// 15 unlocks nothing new.
		track(game, 15);
		assertEquals(names.length, unlocked.size());
		track(game, 8);
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, nextStarted(game).getAction());

		GameHelper.signInFails = true;
		SuperMonkeyGoAndroid offline = startGame();
		// Without sign-in, neither the unlock nor the achievements screen happens.
		track(offline, 9, 8);
		assertTrue(client(offline).unlockedAchievements.isEmpty());
		assertNull(nextStarted(offline));
	}
}
