// Stand-in for the Amazon Mobile Ads SDK, which can't be had here. With no ad network a banner
// request answers its listener with onAdLoaded on the UI thread and shows nothing.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View implements Ad {
	private AdListener listener;
	private boolean destroyed;

	public AdLayout(Context context, AdSize size) {
		super(context);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		if (destroyed)
			return false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null && !destroyed)
					listener.onAdLoaded(AdLayout.this, new AdProperties());
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

}
