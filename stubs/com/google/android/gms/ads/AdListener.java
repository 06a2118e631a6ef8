// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): empty callbacks to override.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
