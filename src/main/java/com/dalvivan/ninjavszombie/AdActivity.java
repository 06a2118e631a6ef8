/*
 * Shows a full-screen ad for another app with three image buttons. The download button opens that
 * app's store page, the more button opens a store search by publisher, and the close button ends
 * the whole process. The ad uses the banner cached in default preferences under the adv_ keys
 * written by DownloadAd when the image-ad flag is "1" and its image file exists. Otherwise it
 * falls back to one of four built-in entries chosen by the current minute.
 */
package com.dalvivan.ninjavszombie;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melvevio.games.superplatformer.SuperPlatformer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class AdActivity extends Activity{
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 // The immersive flags exist only from API 19, so older devices keep the default window
	 // decoration.
	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        // immersive sticky full-screen flags
	        View v = this.getWindow().getDecorView();
	        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	    }
	 setContentView(R.layout.adactivity);
	 final ImageButton ibdownload =  (ImageButton) findViewById(R.id.downloadbutton);
	 final ImageButton ibmore =  (ImageButton) findViewById(R.id.morebutton);
	 final ImageButton ibclose =  (ImageButton) findViewById(R.id.closebutton);
	 final LinearLayout adlayout =  (LinearLayout) findViewById(R.id.adlayout);
	 // adId and adBackground are parallel arrays: one index picks both a package name and its
	 // background, so they must keep the same length and order.
	 final String[] adId = {"com.examplepub.eglishgrammar",
			 				"com.examplepub.sdcardmanagerlatest",
			 				"com.examplepub.execersice",
			 				"com.examplepub.onlinegasbookindia"
			 				};
	 final int[] adBackground = {R.drawable.ad_junglemonkey2, R.drawable.ad_neonriderworld, R.drawable.ad_stickkitty,R.drawable.ad_superbrickbreaker};
	 Calendar calendar = Calendar.getInstance();
	 calendar.setTime(new Date());
	 int minutes = calendar.get(Calendar.MINUTE);
	 // rotate the built-in ads by the current minute
	 int adIndex = minutes%adId.length;
	 // For example, minute 37 gives 37 % 4 = 1, the second package and the second background.
	 String adid = adId[adIndex];
	 // The publisher name is already URL-encoded, with %20 for a space, because it is spliced
	 // straight into the search URI built by the more button.
	 String pubid = "Sample%20Publisher";
	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	 // Empty defaults cover a fresh install with nothing cached; the flag is then "" and the
	 // built-in ad is used.
	 String adv_marketid = prefs.getString("adv_marketid", "");
	 String adv_image = prefs.getString("adv_image", "");
	 String adv_txt_pubid = prefs.getString("adv_txt_pubid", "");
	 String adv_txt_showimagead = prefs.getString("adv_txt_showimagead", "");
	 // The path joins the cached file name onto the ninjavszombie folder on external storage,
	 // which is where DownloadAd saves banner images.
	 File imageFile = new File(android.os.Environment.getExternalStorageDirectory().getPath()+"/ninjavszombie/"+adv_image);
	 BitmapDrawable d = new BitmapDrawable(getResources(),imageFile.getAbsolutePath());
	 
	 // Both conditions must hold. The flag can be "1" while a failed download has deleted the
	 // file, and then the built-in background is shown.
	 if(adv_txt_showimagead.equalsIgnoreCase("1") && imageFile.exists()){
		 
		 adlayout.setBackgroundDrawable(d);
		 // The server's market id and publisher replace the rotated built-in values only in this
		 // branch.
		 adid=adv_marketid;
		 pubid = adv_txt_pubid;
		 	 }
	 else{
		 adlayout.setBackgroundResource(adBackground[adIndex]);
	 			  }
	 // Final copies are needed because the anonymous click listeners below capture them.
	 final String marketId = adid;
	 final String marketPub = pubid;
	  
	 // When level progress is below 7 the ad is never shown: the activity finishes and the process
	 // is killed before any listener is attached.
	 int curLevelProgress = SuperPlatformer.data.getLevelProgress();
	 if(curLevelProgress<7)
	 {
	 	finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		   System.exit(0);
	 }
	 ibclose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				
			   // Closing ends the whole app process, not just this screen.
			   finish();
			   android.os.Process.killProcess(android.os.Process.myPid());
			   System.exit(0);
		
			}

		});
	 ibdownload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				String url = "market://details?id="+ marketId;
				Uri uri = Uri.parse(url);
			  	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			  	
				
			}

		});
	 ibmore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				
			  
				// The publisher is wrapped in quotes so a multi-word name is searched as one
				// phrase.
				String url = "market://search?q=pub:\""+marketPub+"\"";
				Uri uri = Uri.parse(url);
			  	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}

		});
	 
	 
	 }


}
