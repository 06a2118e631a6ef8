/*
 * Tests the side activities. The leaderboard activity submits the saved best score, or toasts and
 * closes when sign-in fails. The ad activity reached through the Exit id either kills the process
 * at once or shows a built-in or downloaded ad with download, more and close buttons. exitAt
 * records level progress, sends the Exit id and returns the started intent, which the ad tests
 * replay into AdActivity. InfoWindow shows the cached text ad.
 */
package com.dalvivan.ninjavszombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.melvevio.games.superplatformer.SuperPlatformer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScreensTest extends AppTest {
	@Test
	public void leaderboardGetsTheBestScoreOnceSignedIn() {
		// Seeds the best score of 350 that the leaderboard should submit.
		app.getSharedPreferences(LeadboardActivity.score_save_name, 0).edit().putInt(LeadboardActivity.best_score_key, 350).commit();
		LeadboardActivity board = Robolectric.buildActivity(LeadboardActivity.class).setup().get();
		// Advances the main looper 100 ms so tasks the activity posted with a delay run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		GoogleApiClient client = ReflectionHelpers.callInstanceMethod(board, "getApiClient");
		// The client records submitted scores by leaderboard id.
		assertEquals(Long.valueOf(350), client.submittedScores.get(board.getString(R.string.leaderboard_high_scores)));
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, nextStarted(board).getAction());
		assertTrue(board.isFinishing());
	}

	@Test
	public void leaderboardSignInFailureToastsAndFinishes() {
		GameHelper.signInFails = true;
		LeadboardActivity board = Robolectric.buildActivity(LeadboardActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("Sign in Failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(board.isFinishing());
		assertNull(nextStarted(board));
		// Nothing is left scheduled after the failure, so no later step fires.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** Reaches the level, then leaves the game as its Exit button does. */
	private static Intent exitAt(int levelProgress) {
		SuperMonkeyGoAndroid game = startGame();
		// Records levelProgress as completed with score 10; the progress decides which path the ad
		// activity takes.
		SuperPlatformer.data.levelCompleted(levelProgress, 10);
		// 7 is the menu's Exit id.
		track(game, 7);
		return nextStarted(game);
	}

	@Test
	public void exitBeforeLevel7EndsTheAppAtOnce() {
		// Progress 6 takes the path where create kills the process instead of showing an ad.
		ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, exitAt(6));
		assertThrows(Killed.class, ad::create);
		assertTrue(ad.get().isFinishing());
	}

	@Test
	public void builtInAdIsPickedByTheMinuteAndItsButtonsWork() {
		int[] ads = {R.drawable.ad_junglemonkey2, R.drawable.ad_neonriderworld, R.drawable.ad_stickkitty, R.drawable.ad_superbrickbreaker};
		String[] ids = {"eglishgrammar", "sdcardmanagerlatest", "execersice", "onlinegasbookindia"};
		Intent exit = exitAt(7);
		// The ad index is the minute mod 4, read before and after setup, so a minute rolling over
		// mid-test still matches one reading.
		int before = Calendar.getInstance().get(Calendar.MINUTE) % 4;
		AdActivity ad = Robolectric.buildActivity(AdActivity.class, exit).setup().get();
		int after = Calendar.getInstance().get(Calendar.MINUTE) % 4;
		// getAsInt throws, failing the test, if neither reading's drawable is the background.
		int shown = Arrays.stream(new int[] {before, after})
				.filter(i -> shadowOf(ad.findViewById(R.id.adlayout).getBackground()).getCreatedFromResId() == ads[i])
				.findFirst().getAsInt();

		ad.findViewById(R.id.downloadbutton).performClick();
		// Download opens the store page for the id at the same index as the shown ad.
		assertEquals("market://details?id=com.examplepub." + ids[shown], nextStarted(ad).getDataString());
		ad.findViewById(R.id.morebutton).performClick();
		assertEquals("market://search?q=pub:\"Sample%20Publisher\"", nextStarted(ad).getDataString());
		// Close ends the process as an early Exit does.
		assertThrows(Killed.class, () -> ad.findViewById(R.id.closebutton).performClick());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void downloadedImageAdIsShownWhenOnAndItsFileExists() throws Exception {
		// Image ad switched on and named, but no file is on disk yet.
		prefs.edit().putString("adv_txt_showimagead", "1").putString("adv_image", "banner.png")
				.putString("adv_marketid", "com.example.banner").putString("adv_txt_pubid", "Example Pub").commit();
		Intent exit = exitAt(7);
		AdActivity ad = Robolectric.buildActivity(AdActivity.class, exit).setup().get();
		// Without the file, the background still comes from a resource.
		assertTrue(shadowOf(ad.findViewById(R.id.adlayout).getBackground()).getCreatedFromResId() > 0);

		File image = new File(Environment.getExternalStorageDirectory(), "ninjavszombie/banner.png");
		image.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(image)) {
			// Writes a real 4x4 PNG where the sync saves the banner.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ad = Robolectric.buildActivity(AdActivity.class, exit).setup().get();
		BitmapDrawable background = (BitmapDrawable) ad.findViewById(R.id.adlayout).getBackground();
		// Width 4 shows the background now comes from the file, not a resource.
		assertEquals(4, background.getBitmap().getWidth());
		ad.findViewById(R.id.downloadbutton).performClick();
		// With the downloaded image shown, both buttons use the cached market id and publisher.
		assertEquals("market://details?id=com.example.banner", nextStarted(ad).getDataString());
		ad.findViewById(R.id.morebutton).performClick();
		assertEquals("market://search?q=pub:\"Example Pub\"", nextStarted(ad).getDataString());
	}

	@Test
	public void infoWindowShowsTheCachedTextAdAndOpensItsStorePage() {
		// The window reads the three text-ad keys the sync caches.
		prefs.edit().putString("adv_txt", "Zombie Golf").putString("adv_txt_desc", "Putt past the undead")
				.putString("adv_txt_marketid", "com.example.golf").commit();
		InfoWindow info = Robolectric.buildActivity(InfoWindow.class).setup().get();
		assertEquals("Zombie Golf", ((TextView) info.findViewById(R.id.infotitle)).getText().toString());
		assertEquals("Putt past the undead", ((TextView) info.findViewById(R.id.infodesc)).getText().toString());
		info.findViewById(R.id.infodownload).performClick();
		assertEquals("market://details?id=com.example.golf", nextStarted(info).getDataString());
	}
}
