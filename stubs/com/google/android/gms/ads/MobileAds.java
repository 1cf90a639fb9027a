// Stand-in for the Google Mobile Ads SDK entry point: no network; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Starting the ads SDK. The stand-in has nothing to start and only logs the call.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Only logs, whereas the library starts its SDK and ad adapters here.
        Log.d("MobileAds", "initialize (stand-in, no network)");
    }
}
