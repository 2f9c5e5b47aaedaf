/* Stand-in for the Facebook Audience Network SDK, which is an ad service and is not rebuilt here.
 * No ad network is reachable, so every load answers "no fill" on the main looper. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner that never fills, so it stays an empty layout with no height. */
public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
