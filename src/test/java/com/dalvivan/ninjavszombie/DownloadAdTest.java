/*
 * Checks the ad sync that the game starts on Wi-Fi. serve writes a JSON reply into a temporary
 * folder served by AdServer, points the adv_server preference at it and turns Wi-Fi on. startGame
 * then runs the sync inline. The tests read back the cached preferences, the saved banner file and
 * the ad unit ids.
 */
package com.dalvivan.ninjavszombie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The ad sync that the game starts on Wi-Fi, against the stand-in ad server on this machine. */
public class DownloadAdTest extends AppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AdServer serve(String json) throws Exception {
		AdServer server = new AdServer(folder.getRoot(), 0);
		// The JSON is written with single quotes and converted here; BANNER becomes the served
		// banner URL.
		Files.writeString(folder.getRoot().toPath().resolve("api.json"), json.replace("BANNER", server.url("banner.png")).replace('\'', '"'));
		prefs.edit().putString("adv_server", server.url("gameapi/api.json")).commit();
		wifi(true);
		return server;
	}

	@Test
	public void syncCachesTheAdsDownloadsTheBannerAndOverridesTheAdUnits() throws Exception {
		// Only compared byte for byte with the file the sync saves.
		byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
		Files.write(folder.getRoot().toPath().resolve("banner.png"), png);
		AdServer server = serve("{'banner': [{'image': 'BANNER', 'marketid': 'com.example.banner'}],"
				+ " 'text': [{'title': 'Zombie Golf', 'desc': 'Putt past the undead', 'marketid': 'com.example.golf'}],"
				+ " 'showtextad': '1', 'showimagead': '1', 'marketpub': 'Example Pub', 'showfullad': '0',"
				+ " 'admobidlist': 'banner-unit,unused,interstitial-unit'}");
		startGame();
		// The sync already ran inside startGame, so the server can stop before the checks.
		server.stop();

		// adv_json keeps the whole reply plus a trailing newline.
		assertEquals(Files.readString(folder.getRoot().toPath().resolve("api.json")) + "\n", prefs.getString("adv_json", ""));
		assertEquals("Zombie Golf", prefs.getString("adv_txt", ""));
		assertEquals("Putt past the undead", prefs.getString("adv_txt_desc", ""));
		assertEquals("com.example.golf", prefs.getString("adv_txt_marketid", ""));
		assertEquals("Example Pub", prefs.getString("adv_txt_pubid", ""));
		assertEquals("1", prefs.getString("adv_txt_showimagead", ""));
		assertEquals("com.example.banner", prefs.getString("adv_marketid", ""));
		assertEquals("banner.png", prefs.getString("adv_image", ""));
		assertArrayEquals(png, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "ninjavszombie/banner.png").toPath()));

		// With the server stopped, the second start can only restore adv_txt from the cached
		// reply.
		prefs.edit().remove("adv_txt").commit();
		SuperMonkeyGoAndroid next = startGame();
		assertEquals("Zombie Golf", prefs.getString("adv_txt", ""));
		// Of the three listed ad units, the first sets the banner and the third the interstitial;
		// the second is skipped.
		assertEquals("banner-unit", next.BANNER_AD_UNIT_ID);
		assertEquals("interstitial-unit", next.INTERSTITIAL_AD_UNIT_ID);
	}

	@Test
	public void emptyBannerOrTextListsLeaveTheGameRunning() throws Exception {
		String rest = " 'showtextad': '1', 'showimagead': '1', 'marketpub': 'Example Pub', 'showfullad': '0', 'admobidlist': ''}";
		AdServer server = serve("{'banner': [], 'text': [{'title': 'Zombie Golf', 'desc': 'Putt', 'marketid': 'com.example.golf'}]," + rest);
		startGame();
		server.stop();
		assertEquals("Zombie Golf", prefs.getString("adv_txt", ""));
		// An empty banner list stores no image name.
		assertFalse(prefs.contains("adv_image"));
		server = serve("{'banner': [{'image': 'BANNER', 'marketid': 'com.example.banner'}], 'text': []," + rest);
		// An empty text list must not finish the activity.
		assertFalse(startGame().isFinishing());
		server.stop();
	}

	@Test
	public void unreachableServerWithoutACacheLeavesTheDefaults() throws Exception {
		// Stopping at once leaves the URL unreachable, so nothing is cached and the resource ad
		// units stay.
		serve("{}").stop();
		SuperMonkeyGoAndroid game = startGame();
		assertFalse(prefs.contains("adv_json"));
		assertFalse(prefs.contains("adv_txt"));
		assertEquals(game.getString(R.string.admob_banner_id), game.BANNER_AD_UNIT_ID);
		assertEquals(game.getString(R.string.admob_interstitials_id), game.INTERSTITIAL_AD_UNIT_ID);
	}
}
