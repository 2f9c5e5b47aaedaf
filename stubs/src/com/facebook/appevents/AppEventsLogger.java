/* Stand-in for the Facebook SDK's app-event logging, a service that is not rebuilt here. No event
 * is sent anywhere. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
