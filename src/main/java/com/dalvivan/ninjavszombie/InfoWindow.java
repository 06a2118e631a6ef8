/*
 * Fills a screen from three preference strings: a title and a description shown as text, and an id
 * that the download button turns into a market details URI and opens with a view intent.
 */
package com.dalvivan.ninjavszombie;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

// "More games": shows the text ad that DownloadAd cached, with a button to its store page.
public class InfoWindow extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infowindow);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		((TextView) findViewById(R.id.infotitle)).setText(prefs.getString("adv_txt", ""));
		((TextView) findViewById(R.id.infodesc)).setText(prefs.getString("adv_txt_desc", ""));
		findViewById(R.id.infodownload).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The id is read when the button is clicked, not when the screen opens, so a value
				// stored in between is used.
				Uri uri = Uri.parse("market://details?id=" + prefs.getString("adv_txt_marketid", ""));
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
	}
}
