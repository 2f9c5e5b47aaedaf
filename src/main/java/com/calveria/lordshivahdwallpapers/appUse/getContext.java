package com.calveria.lordshivahdwallpapers.appUse;

import android.content.Context;

/**
 * Keeps the context of the activity that was created last, for code that needs an activity
 * context but is not handed one.
 */
public class getContext {

    private static Context activityContext;

    public getContext(Context context) {
        activityContext = context;
    }

    public static Context getActivityContext() {
        return activityContext;
    }
}
