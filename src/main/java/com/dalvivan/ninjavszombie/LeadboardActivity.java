/*
 * Submits the player's best score to the high-score leaderboard and opens the leaderboard screen.
 * BaseGameActivity handles sign-in, and a chain of one-shot timers started in onCreate waits for
 * its client to connect. Once the client is connected, the timer submits the score, launches the
 * leaderboard and finishes this activity. A failed sign-in shows a toast and finishes as well,
 * which stops the retries.
 */
package com.dalvivan.ninjavszombie;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class LeadboardActivity extends BaseGameActivity {
	/**
	 * The best score is read from this private preference file and key, defaulting to 0 when none
	 * is saved.
	 */
	public static final String score_save_name = "score_save";
	public static final String best_score_key = "score";
	public static final String KEY_POINTS = "points";
	public static final String SAVE_NAME = "ACCOMBLISHMENTS";
	public static final String ONLINE_STATUS_KEY = "online_status";
	/**
	 * Request code passed with the leaderboard intent.
	 */
	private static int REQUEST_LEADERBOARD = 1;
	CountDownTimer countTimer;
	private GoogleApiClient gac;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
	        // immersive sticky full-screen flags
	        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);  
	    }
		setContentView(R.layout.leaderboard);
		setCountdownTimer();
	}
	// polls every 100 ms until the games client is connected or the activity finishes
	private void setCountdownTimer(){
		// Duration and interval are both 100 ms, so onFinish runs once per timer and each retry
		// starts a new timer.
		countTimer =new  CountDownTimer(100,100){

			@Override
			public void onTick(long millisUntilFinished) {
				
			}

			@Override
			public void onFinish() {
				gac = getApiClient();
				if(gac.isConnected()){
					int points = getSharedPreferences(score_save_name, MODE_PRIVATE).getInt(best_score_key, 0);
					// The leaderboard id comes from a string resource, and the same id is used to
					// submit the score and to open the board.
					Games.Leaderboards.submitScore(gac, getResources().getString(R.string.leaderboard_high_scores), points);
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gac, 
							getResources().getString(R.string.leaderboard_high_scores)),REQUEST_LEADERBOARD);
					// Finishing right after the launch means that closing the leaderboard returns
					// to the screen below this one.
					finish();
				}
				else if(!isFinishing()){
					setCountdownTimer();
				}
				
			}
			
		}.start();
		
	}

	@Override
	public void onSignInFailed() {
		Toast.makeText(this, "Sign in Failed!", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onSignInSucceeded() {
		Toast.makeText(this, "Sign in Succeeded!", Toast.LENGTH_LONG).show();
		
	}
	
}
