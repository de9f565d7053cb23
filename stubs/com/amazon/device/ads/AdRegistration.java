// Stand-in for the Amazon Mobile Ads SDK, which can't be had here: holds the application key.
package com.amazon.device.ads;

public class AdRegistration {
	static String appKey;

	public static void setAppKey(String key) {
		appKey = key;
	}
}
