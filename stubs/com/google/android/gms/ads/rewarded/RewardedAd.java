// Stand-in for the Google Mobile Ads rewarded ad, RewardedAd: no network; see README.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded ad. A load always succeeds on the main looper; show runs shown, then the reward,
 * then dismissed.
 */
public class RewardedAd extends FullScreenAd {

    private RewardedAd() {
    }

    /** Loads an ad and hands it to the callback's onAdLoaded on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        final RewardedAd ad = new RewardedAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Shows the ad; the listener earns its reward once the ad is shown. */
    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        present(activity, new Runnable() {
            @Override
            public void run() {
                // Grants the reward on every first show at once, whereas the library grants it
                // only when the user has watched enough of the ad.
                listener.onUserEarnedReward(new RewardItem());
            }
        });
    }
}
