// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads): shows no ad. A load always
// succeeds on the main thread (as a finished network load would) and reports onAdLoaded; show() records
// that it was shown and uses the loaded ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private AdListener listener;
	private boolean loaded;
	/** How many times an ad was shown. */
	public int shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown++;
		loaded = false;
	}
}
