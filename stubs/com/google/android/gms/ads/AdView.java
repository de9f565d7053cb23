// Stand-in for Google Mobile Ads, which can't be had here. With no ad network a banner request
// answers the listener set by then with onAdLoaded on the UI thread, and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Size and unit id go unchecked here; the library throws if either is unset.
	 */
	public void loadAd(AdRequest request) {
		if (destroyed)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null && !destroyed)
					listener.onAdLoaded();
			}
		});
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
