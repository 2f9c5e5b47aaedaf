/* Stand-in for the Facebook SDK's start-up, which belongs to an ad and sign-in service and is not
 * rebuilt here. There is nothing to start. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
