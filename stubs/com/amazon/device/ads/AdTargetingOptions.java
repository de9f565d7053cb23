// Stand-in for the Amazon Mobile Ads SDK, which can't be had here: the options of an ad request.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
