/* Stand-in for the Facebook Audience Network SDK, which is an ad service and is not rebuilt here.
 * No ad network is reachable, so every load answers "no fill" on the main looper. */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
