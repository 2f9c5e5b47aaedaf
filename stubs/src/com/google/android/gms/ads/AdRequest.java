/* Stand-in for the Google Mobile Ads SDK, which is an ad service and is not rebuilt here. No ad
 * network is reachable, so every load answers "no fill" on the main looper. */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
