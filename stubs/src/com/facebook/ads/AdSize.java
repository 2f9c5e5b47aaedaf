/* Stand-in for the Facebook Audience Network SDK, which is an ad service and is not rebuilt here.
 * No ad network is reachable, so every load answers "no fill" on the main looper. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
