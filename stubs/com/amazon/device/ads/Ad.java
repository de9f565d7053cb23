// Stand-in for the Amazon Mobile Ads SDK, which can't be had here: an ad that has loaded.
package com.amazon.device.ads;

public interface Ad {
}
