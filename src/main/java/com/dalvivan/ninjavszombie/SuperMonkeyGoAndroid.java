/*
 * Hosts the libGDX game inside an Android activity and connects it to AdMob ads, Google Play Games
 * and a locally stored best score. onCreate measures the screen to pick the banner size and
 * position, adds the game view, resolves ad unit ids from resources or a comma-separated
 * preference, starts the banner load and sets up the sign-in helper. The game reports ids through
 * trackScreen and trackEvent, which post them to a Handler. handleMessage then shows or hides the
 * banner, counts down to interstitial loads, or opens leaderboard, achievements, rating,
 * more-games or exit screens. Any id it does not recognise is treated as an achievement unlock.
 */
package com.dalvivan.ninjavszombie;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.tracker.GameTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class SuperMonkeyGoAndroid extends AndroidApplication 
implements GameTracker {
	//ADMOB
	public String BANNER_AD_UNIT_ID = "";
	/**
	 * Default banner size. onCreate may switch it to MEDIUM_RECTANGLE, and that choice later
	 * decides both the banner's placement and whether screen id 2 shows it.
	 */
	public AdSize adSize = AdSize.BANNER;
	public String INTERSTITIAL_AD_UNIT_ID = "";

	private AdView adView;
	private InterstitialAd interstitial;
	private ViewGroup bannerView;
	private RelativeLayout.LayoutParams adParams;
	private RelativeLayout mainLayout;
	/**
	 * Set by initInterstitial and cleared when an interstitial is shown or fails to load. While it
	 * is true, further load requests are skipped, so only one interstitial load is in flight at a
	 * time.
	 */
	private boolean stillLoading;
	
	//SuperMonkey
	private Handler handler = new HandlerExtension();
    private int showInterstitialADIntervalInit = 6;
	/**
	 * Id 3 decrements this counter, and a load starts once it reaches zero. Starting at 5,
	 * messages one to five take it to 0, so the sixth id-3 message loads. The reset then uses the
	 * value 6, so each later load comes on every seventh id-3 message.
	 */
	private int showInterstitialADInterval = 5;

	
	//for Google+ Play Game
	private GameHelper gamehelper;
	/**
	 * Request code for the achievements screen. onActivityResult forwards every result to
	 * gamehelper whatever the code is.
	 */
	private final static int REQUEST_CODE_UNUSED = 9002;
	/**
	 * Preference file and key under which syncHighScore keeps the best total score.
	 */
	public static final String score_save_name = "score_save" ;
	public static final String best_score_key = "score" ;
	private DownloadAd dad;
	
	int dmWidth = 0, dmHeight = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Check Device Screen Size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // A window feature has to be requested before setContentView is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        dmHeight = displaymetrics.heightPixels;
        dmWidth = displaymetrics.widthPixels;
        // Pixel sizes are divided by density to get dp. For example, 1920x1080 at density 2.0
        // gives 960x540 dp, which meets 728x90, so the medium rectangle is chosen. Any other case
        // keeps BANNER.
        if (dmWidth / displaymetrics.density >= 728 && dmHeight / displaymetrics.density >= 90) {
    		adSize = AdSize.MEDIUM_RECTANGLE;
        } else
        if (dmWidth / displaymetrics.density >= 468 && dmHeight / displaymetrics.density >= 60) {
    	}        
        
        
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Keeps the screen awake while the game runs and uses immersive mode to hide the system
        // bars.
        cfg.useWakelock = true;
        cfg.useImmersiveMode = true;
        cfg.hideStatusBar=false;
        


		LayoutInflater inflater = getLayoutInflater();
		mainLayout = (RelativeLayout)inflater.inflate(R.layout.main, null);
		setContentView(mainLayout);

		// The game view is added first, so the banner container added later by showBanner is drawn
		// on top of it.
		View gameView = initializeForView(new SuperPlatformer(this), cfg);
		mainLayout.addView(gameView);
		
		// A medium rectangle is centred vertically against the right edge. A standard banner sits
		// at the top, centred horizontally.
		adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if ( adSize == AdSize.MEDIUM_RECTANGLE) {
			adParams.addRule(RelativeLayout.CENTER_VERTICAL);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);			
		} else {
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		
		// Container that stays in place whether or not an ad has arrived. showBanner and
		// hideBanner attach and detach it, and bannerListener puts the AdView inside it once
		// loaded.
		bannerView = new LinearLayout(this);
		
		SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
		sp.getString("adv_txt_showtextad", "");
		String admobidlist = sp.getString("adv_txt_admobidlist", "");

		String admobid_banner = getResources().getString(R.string.admob_banner_id);
		String admobid_interstitial = getResources().getString(R.string.admob_interstitials_id);

		// Comma-separated override: banner id first, interstitial id third
		if (admobidlist != null && admobidlist.indexOf(",") != -1) {
			// For example, "b,x,i" gives banner id b and interstitial id i, and the second entry
			// is never read. "b,x" keeps the interstitial id from resources. A value with no comma
			// is ignored. A leading comma makes the banner id empty, so the banner task below is
			// skipped.
			String[] adidlist = admobidlist.split(",");
			if (adidlist[0] != null) {
				admobid_banner = adidlist[0];
			}
			if (adidlist.length > 2 && adidlist[2] != null) {
				admobid_interstitial = adidlist[2];
			}
		}
		
		BANNER_AD_UNIT_ID=admobid_banner;
		INTERSTITIAL_AD_UNIT_ID=admobid_interstitial;
        
        // The banner is loaded only when there is a non-empty ad unit id.
        if (!BANNER_AD_UNIT_ID.equals("")) {
        	new AdmobBannerTask().execute();
        }

		//Google Play Games
		if (gamehelper == null) {
			// Created only once. The listener records the sign-in outcome in
			// showGooglePlayServices, and automatic sign-in gives up after three attempts.
			gamehelper = new GameHelper(this,1);
			GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
				@Override
				public void onSignInSucceeded() {
					showGooglePlayServices = true;
				}
				@Override
				public void onSignInFailed() {
					showGooglePlayServices = false;
				}
			};
			gamehelper.enableDebugLog(true);
			gamehelper.setMaxAutoSignInAttempts(3);
			gamehelper.setup(gameHelperListener);
		}
		
		// Starts the ad synchronization only when the active network is Wi-Fi.
		startTheSynchronization();

    }

	 @Override
    protected void onResume() {
    	hideNavigationBar();
        super.onResume();
    }
	 
    private void hideNavigationBar() {
    }

    //For Achievements Unlock
    public void unlockAchievement(int unlock_id) {
		String achievementsId = "";
		// Maps game ids 9 to 14 to achievement string resources. Any other id leaves the string
		// empty, so nothing is unlocked.
		switch (unlock_id) {
		case 12: achievementsId = getResources().getString(R.string.achievement_hello_jetboy); break;
		case 13: achievementsId = getResources().getString(R.string.achievement_defeat_the_zombie_boss); break;
		case 10: achievementsId = getResources().getString(R.string.achievement_learn_new_skill_dash); break;
		case 11: achievementsId = getResources().getString(R.string.achievement_investigation_on_zombie_attack); break;
		case 14: achievementsId = getResources().getString(R.string.achievement_investigation_on_the_deadmines); break;
		case 9: achievementsId = getResources().getString(R.string.achievement_welcome_to_the_wild_west); break;
		}		
		if (!achievementsId.equalsIgnoreCase("")) {
			// When the player is not signed in, the unlock is dropped without being retried.
			if (isSignedIn() == true) {
				Games.Achievements.unlock(gamehelper.getApiClient(),achievementsId);
			}
		}
    }
    
    
    /**
     * Adds up the per-level scores from 1 to the current level progress. For example, progress 3
     * with scores 100, 250 and 0 gives 350. That total is saved only if it beats the stored best,
     * which defaults to 0, so a total of 0 never writes anything.
     */
    public void syncHighScore() {
		int curLevelProgress = SuperPlatformer.data.getLevelProgress();
		int totalScore = 0;
		for (int i=1; i<=curLevelProgress; i++) {
			totalScore += SuperPlatformer.data.getScore(i);
		}

		SharedPreferences saves = getSharedPreferences(score_save_name, MODE_PRIVATE);
		int oldPoints = saves.getInt(best_score_key, 0) ;
		if (totalScore > oldPoints) {
				SharedPreferences.Editor editor = saves.edit();
				editor.putInt(best_score_key, totalScore);
				// commit writes synchronously on the calling thread, which here is the handler
				// thread.
				editor.commit();
		}
    }
    
    
    //LeadBoard
	public void highScores() {
		Intent intent = new Intent(SuperMonkeyGoAndroid.this ,LeadboardActivity.class);
		startActivity(intent);
	}
	
	private boolean showGooglePlayServices = false;
	
	//For Signed-in Detection
	public boolean isSignedIn() {
		// Depends on gamehelper, which onCreate assigns. The lifecycle forwards below rely on that
		// too.
		return gamehelper.isSignedIn();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The helper is driven by the activity's start and stop so it can connect and disconnect
		// its client.
		gamehelper.onStart(this);		
	}

	@Override
	protected void onStop() {
		super.onStop();
		gamehelper.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the helper can complete sign-in resolution screens that return here.
		gamehelper.onActivityResult(requestCode, resultCode, data);
	}
	
    //GooglePlay Game Achievements
	public void achievements() {
		// The achievements screen opens only for a signed-in player; otherwise the attempt is just
		// logged.
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(gamehelper.getApiClient()),REQUEST_CODE_UNUSED);
		} else {
			Log.e("Morgan", "Login fail");
		}
	}
	
	public void moreGames() {
		Intent intent = new Intent(SuperMonkeyGoAndroid.this ,InfoWindow.class);
		startActivity(intent);
	}
	
	/**
	 * Opens AdActivity and finishes this activity, so Back does not return to the game.
	 */
	public void Exit() {
		Intent intent = new Intent(SuperMonkeyGoAndroid.this, AdActivity.class);
		startActivity(intent);
		finish();
	}

	public void popUpRatingDialog() {
		// Targets the store page for this package. If no app can handle the market scheme, a toast
		// is shown instead of crashing.
		Uri uri = Uri.parse ("market://details?id=" + getPackageName ());
		Intent goToMarket = new Intent (Intent.ACTION_VIEW, uri);
		try {
		  startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		  Toast.makeText(this,
		      getResources().getString(R.string.unable_to_reach_market),
		      Toast.LENGTH_LONG).show();
		}
	}
	
	@SuppressWarnings("unused")
	private void sendMail() {
		String appName = getString(R.string.appname) ;
        Intent localIntent = new Intent("android.intent.action.SEND"); 
        localIntent.putExtra("android.intent.extra.SUBJECT", "Sharing an Awesome game!" + appName); 
        localIntent.putExtra("android.intent.extra.TEXT", "I would like to share this with you...https://market.android.com/details?id=" + getPackageName()); 
        localIntent.setType("text/plain"); 
        startActivity(Intent.createChooser(localIntent, "Sharing an Awesome game!"));		
	}
	
	private void showBanner() {
		Gdx.app.log("SuperPlatformerAndroid", "show banner");
		// The parent checks make showing and hiding repeatable, since adding a view that already
		// has a parent throws.
		if (bannerView.getParent()==null)
			mainLayout.addView(bannerView, adParams);
	}
	
	private void hideBanner() {
		Gdx.app.log("SuperPlatformerAndroid", "hide banner");
		if (bannerView.getParent()!=null)
			mainLayout.removeView(bannerView);
	}
	
    private void showInterstitials() {
    	if (interstitial!=null) {
    		Gdx.app.log("SuperPlatformerAndroid", "showInterstitials");
    		// Only an interstitial that has already loaded is shown. Clearing stillLoading
    		// afterwards lets the countdown start the next load.
    		if (interstitial.isLoaded()) {
    			interstitial.show();
    			stillLoading = false;
    		} else {
    			Gdx.app.log("SuperPlatformerAndroid", "showInterstitials not loaded yet");
    		}
    	}
    }
    
	private AdListener bannerListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Gdx.app.log("SuperPlatformerAndroid", "banner loaded");
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
	        	    RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.CENTER_HORIZONTAL);			
	        
	        // Later refresh loads fire this callback again, and the parent check keeps the AdView
	        // from being added twice.
	        if (adView.getParent()==null)
	        	bannerView.addView(adView, params);
			super.onAdLoaded();
		}
	};
	
	
	/**
	 * Listener for interstitials. A failed load clears stillLoading so a later countdown can try
	 * again.
	 */
	private AdListener adListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Gdx.app.log("SuperPlatformerAndroid", "onAdFailedToLoad, code = " + errorCode);
			stillLoading = false;
		}		
		@Override
		public void onAdLoaded() {
			Gdx.app.log("SuperPlatformerAndroid", "onAdLoaded");
		}
	};	
	
    private class AdmobBannerTask extends AsyncTask<Void, Void, AdView> {
        @Override
         protected AdView doInBackground(Void ... nothings) {
			Gdx.app.log("SuperPlatformerAndroid", "inside asynctask , loadAdmobBanner");
			AdView adView = new AdView(SuperMonkeyGoAndroid.this);
			return adView;
        }
        
        @Override
        protected void onPostExecute(AdView result) {
			// Kept in the field so bannerListener and onDestroy can reach it. onPostExecute runs
			// on the UI thread, where the view is configured and the request is sent.
			adView = result; 
			adView.setAdSize(adSize);
			adView.setAdUnitId(BANNER_AD_UNIT_ID);
			AdRequest adRequest = (new AdRequest.Builder())
		    .addTestDevice("99B5F0DB9685732A947CB1B5E318C41F")
		    .addTestDevice("BBB7891C56E9D2563D23473F6F875F0B")
		    .addTestDevice("249973C9C9547223326F3D30B25389CD")
		    .addTestDevice("26A499B113D4FFEEE1713701C60CB0C3")
		    .addTestDevice("4B6B0896CCA657A696884F5363779FA1")
		    .addTestDevice("0D3AE2A94AFBAF4502351541F8E8D110")
		    .addTestDevice("FF74A788E79B29C3BFDA10B79ED2C6C8") 
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)  
		    .build();
			adView.setAdListener(bannerListener);
			adView.loadAd(adRequest);
        }
    }	
    
	private class AdmobInterstitialsTask extends AsyncTask<Void, Void, AdRequest> {
		@Override
        protected AdRequest doInBackground(Void ... nothings) {
			// Returns null when the resource interstitial id is empty, and onPostExecute then
			// loads nothing. When the resource id is present, the unit id actually set is
			// INTERSTITIAL_AD_UNIT_ID, which may come from the preference override.
			AdRequest adRequest=null;
			String INTER_ID= getString(R.string.admob_interstitials_id);
			if (INTER_ID != null && !INTER_ID.equals("")) {
				Gdx.app.log("SuperPlatformerAndroid", "initInterstitial");
				interstitial = new InterstitialAd(SuperMonkeyGoAndroid.this);
				interstitial.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
				adRequest = new AdRequest.Builder()
			    .addTestDevice("99B5F0DB9685732A947CB1B5E318C41F")
			    .addTestDevice("BBB7891C56E9D2563D23473F6F875F0B")
			    .addTestDevice("249973C9C9547223326F3D30B25389CD")
			    .addTestDevice("26A499B113D4FFEEE1713701C60CB0C3")
			    .addTestDevice("4B6B0896CCA657A696884F5363779FA1")
			    .addTestDevice("0D3AE2A94AFBAF4502351541F8E8D110")
			    .addTestDevice("FF74A788E79B29C3BFDA10B79ED2C6C8") 
			    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)  
			    .build();
			}
			return adRequest;
		}	
		
		@Override
        protected void onPostExecute(AdRequest result) {
			if (result != null) {
				interstitial.loadAd(result);
				interstitial.setAdListener(adListener);			
			}
		}
	}

	private void initInterstitial() {
		if (!stillLoading) {
			new AdmobInterstitialsTask().execute();
			// The flag is set as soon as the task is queued, so another id-3 reset before the load
			// finishes does not queue a second task.
			stillLoading = true;
		}
	}
	
	@Override
	protected void onDestroy() {
		// adView stays null if no banner id was set or the banner task never completed.
		if (adView!=null) {
			adView.destroy();
		}
		super.onDestroy();
	}	
	

	private boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// Returns true only when the active network is Wi-Fi. Mobile data or no connection
			// gives false.
			if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;	
			}
		}
		return false;
	}
		
    private class SynchronizedAd extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
    		// dad is assigned in startTheSynchronization just before this task runs.
    		dad.startSynchronization();
			return null;

        }
        
        @Override
        protected void onPostExecute(String result) {
        }
    }
	private void startTheSynchronization() {
     	if (isWifiConnected()) {
     		dad = new DownloadAd(this);
			SynchronizedAd sad = new SynchronizedAd();
			sad.execute("");
		}
	}
	

    @Override
    public void trackScreen(int id) {
		Gdx.app.log("SuperPlatformerAndroid", "trackScreen, id="+id);
		// trackScreen and trackEvent both post just the id, so handleMessage cannot tell a screen
		// from an event.
		handler.sendEmptyMessage(id);
    }
    
    @Override
    public void trackEvent(int id) {
		Gdx.app.log("SuperPlatformerAndroid", "trackEvent, id="+id);
		handler.sendEmptyMessage(id);
    }
    
	private final class HandlerExtension extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Id 1 hides the banner. Id 2 shows the banner unless it is a medium rectangle, shows
			// a ready interstitial and saves the best score. Id 3 hides the banner and advances
			// the interstitial countdown.
			if ( msg.what == 1) {
				hideBanner();
				hideNavigationBar();
			} else
			if ( msg.what == 2 ) {
				if ( adSize != AdSize.MEDIUM_RECTANGLE ) {
					showBanner();
				} else {
					hideBanner();
				}
				showInterstitials();
				hideNavigationBar();
				
				syncHighScore();
			} else
			if ( msg.what == 3 ) {
				hideBanner();
				if (showInterstitialADInterval <= 0) {
					initInterstitial();
					showInterstitialADInterval = showInterstitialADIntervalInit;
				} else {
					showInterstitialADInterval--;
				}
				hideNavigationBar();
			} else

				
			if (msg.what == 102 ) {
				showBanner();
			} else
			if (msg.what == 101 ) {
				showBanner();
			} else
			if (msg.what == 103 ) {
				showBanner();
			} else	
			if (msg.what == 104 ) {
				hideBanner();
			} else
			if (msg.what == 4 ) {
				// Ids 4 to 8 open, in turn, the rating page, more games, the leaderboard, the exit
				// screen and the achievements list.
				popUpRatingDialog();
			} else	
			if (msg.what == 6 ) {
				highScores();
			} else	
			if (msg.what == 8 ) {
				achievements();
			} else	
			if (msg.what == 5 ) {
				moreGames();
			} else	

			if (msg.what == 7 ) {
				Exit();
			} else 
			{
				// any other id is treated as an achievement id
				unlockAchievement(msg.what);
			}
		}
	}
}
