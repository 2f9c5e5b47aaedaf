/* Stand-in for the Google Mobile Ads SDK, which is an ad service and is not rebuilt here. No ad
 * network is reachable, so every load answers "no fill" on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
