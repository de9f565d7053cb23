// Stand-in for the Amazon Mobile Ads SDK, which can't be had here: what a loaded ad is.
package com.amazon.device.ads;

public class AdProperties {
}
