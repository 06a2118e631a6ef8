// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads): the two sizes the game picks between.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {
	}
}
