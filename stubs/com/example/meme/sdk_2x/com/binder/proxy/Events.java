// Stands in for the ad SDK; it is not that SDK and shows no ad.
package com.example.meme.sdk_2x.com.binder.proxy;

import android.app.Activity;

/**
 * The ad calls of the More menu; they do nothing.
 */
public final class Events {

    private Events() {
    }

    /** Would load and show the ad of the placement; shows none. */
    public static void loadAndShowAds(String placement, Activity activity) {
    }
}
