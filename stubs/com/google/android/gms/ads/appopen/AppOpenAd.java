// Stand-in for the Google Mobile Ads app open ad, AppOpenAd: no network; see README.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * An app open ad. A load always succeeds on the main looper; show runs shown, then dismissed.
 */
public class AppOpenAd extends FullScreenAd {

    private AppOpenAd() {
    }

    /** Loads an ad and hands it to the callback's onAdLoaded on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, final AppOpenAdLoadCallback callback) {
        final AppOpenAd ad = new AppOpenAd();
        // The load always succeeds and ignores the ad unit id and request; the library asks a
        // server and may call onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }

    /** Told how an app open ad load ended. Both methods do nothing unless overridden. */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
