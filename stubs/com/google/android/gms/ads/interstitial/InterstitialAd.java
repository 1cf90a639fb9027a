// Stand-in for the Google Mobile Ads interstitial ad, InterstitialAd: no network; see README.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * An interstitial ad. A load always succeeds on the main looper; show runs shown, then dismissed.
 */
public class InterstitialAd extends FullScreenAd {

    private boolean immersiveMode;

    private InterstitialAd() {
    }

    /** Loads an ad and hands it to the callback's onAdLoaded on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        final InterstitialAd ad = new InterstitialAd();
        // Always succeeds, whatever the ad unit id, where the library can call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Kept only; the stand-in draws nothing. */
    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
