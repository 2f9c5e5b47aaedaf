/* Stand-in for the Google Mobile Ads SDK, which is an ad service and is not rebuilt here. No ad
 * network is reachable, so every load answers "no fill" on the main looper. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
