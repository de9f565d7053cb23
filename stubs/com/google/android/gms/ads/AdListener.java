// Stand-in for Google Mobile Ads, which can't be had here: callbacks of a banner or interstitial.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
