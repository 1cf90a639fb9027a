/*
 * Keeps at most one preloaded rewarded ad in a static field and shows it on request, reporting
 * outcomes through a RewardListener. The isLoading flag and the field guard loadRewardedAd, so
 * overlapping requests start only one load. showRewardedAd either shows the ad, or starts a load
 * and lets the caller continue via onAdDismissed. After a show, dismissal or failure clears the
 * field and preloads the next ad, and GlobalFlags.isEnabled is false only while the ad is on
 * screen.
 */
package com.torsavio.allahnames.Utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {

    public static  RewardedAd rewardedAd;
    public static boolean isLoading = false;

    public interface RewardListener {
        void onRewardGranted();
        void onAdFailed();
        void onAdDismissed();
    }

    public static void loadRewardedAd(Activity activity) {
        // Returns early while a load is in flight or an ad is waiting, so repeated calls do not
        // stack requests.
        if (isLoading || rewardedAd != null) return;

        isLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                Log.d("RewardedAd", "Loaded");
                rewardedAd = ad;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("RewardedAd", "Failed to load: " + loadAdError.getMessage());
                rewardedAd = null;
                isLoading = false;
            }
        });
    }

    public static void showRewardedAd(Activity activity, RewardListener listener) {
        if (rewardedAd == null) {
            loadRewardedAd(activity);
            listener.onAdDismissed(); // Proceed as if user dismissed
            return;
        }

        // Dismissal after a show only preloads. The listener hears onRewardGranted or onAdFailed
        // here, never onAdDismissed.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("RewardedAd", "Ad dismissed.");
                // Must be cleared before loadRewardedAd runs, or its guard would see the spent ad
                // and skip the preload.
                rewardedAd = null;
                loadRewardedAd(activity); // preload next
                GlobalFlags.isEnabled=true;

            }

            @Override
            public void onAdShowedFullScreenContent() {
                GlobalFlags.isEnabled=false;
                Log.d("RewardedAd", "Ad shown.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                GlobalFlags.isEnabled=true;
                Log.e("RewardedAd", "Failed to show: " + adError.getMessage());
                rewardedAd = null;
                loadRewardedAd(activity); // preload next
                listener.onAdFailed();
            }
        });

        // grantReward runs only when the user earns the reward; closing the ad early produces no
        // call.
        rewardedAd.show(activity, rewardItem ->
                grantReward(listener, rewardItem)
        );
    }

    private static void grantReward(RewardListener listener, RewardItem reward) {
        Log.d("RewardedAd", "Reward granted!");
        listener.onRewardGranted();
    }
}
