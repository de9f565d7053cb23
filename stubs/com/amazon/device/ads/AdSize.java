// Stand-in for the Amazon Mobile Ads SDK, which can't be had here: a banner's size.
package com.amazon.device.ads;

public class AdSize {
	public static final AdSize SIZE_320x50 = new AdSize();
}
