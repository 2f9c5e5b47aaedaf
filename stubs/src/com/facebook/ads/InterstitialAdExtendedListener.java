/* Stand-in for the Facebook Audience Network SDK, which is an ad service and is not rebuilt here.
 * No ad network is reachable, so every load answers "no fill" on the main looper. */
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends InterstitialAdListener {

    void onInterstitialActivityDestroyed();
}
