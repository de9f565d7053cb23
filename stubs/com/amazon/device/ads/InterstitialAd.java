// Stand-in for the Amazon Mobile Ads SDK, which can't be had here. With no ad network a request
// answers its listener with onAdLoaded on the UI thread; showing the ad shows nothing.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded(InterstitialAd.this, new AdProperties());
			}
		});
		return true;
	}

	/** Only a loaded ad can be shown, once. */
	public boolean showAd() {
		boolean shown = loaded;
		loaded = false;
		return shown;
	}
}
