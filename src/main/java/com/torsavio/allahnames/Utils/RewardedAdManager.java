package com.torsavio.allahnames.Utils;

import android.app.Activity;
import android.util.Log;

import n3.b_2;

import u2.g_2;

/**
 * Holds at most one loaded rewarded ad, shared through static fields.
 */
public class RewardedAdManager {

    public static  n3.c_2 rewardedAd;
    public static boolean isLoading = false;

    public interface RewardListener {
        void onRewardGranted();
        void onAdFailed();
        void onAdDismissed();
    }

    public static void loadRewardedAd(Activity activity) {
        // isLoading blocks a second request while one is pending, and a loaded ad is never
        // replaced.
        if (isLoading || rewardedAd != null) return;

        isLoading = true;
        g_2 adRequest = new g_2.a_2().k();

        n3.c_2.load(activity, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new n3.d_2() {
            @Override
            public void onAdLoaded(n3.c_2 ad) {
                Log.d("RewardedAd", "Loaded");
                rewardedAd = ad;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(u2.m_2 loadAdError) {
                Log.e("RewardedAd", "Failed to load: " + loadAdError.c());
                rewardedAd = null;
                isLoading = false;
            }
        });
    }

    /**
     * onRewardGranted is reached only through the reward callback in show(). Every early exit
     * skips it.
     */
    public static void showRewardedAd(Activity activity, RewardListener listener) {
        if (rewardedAd == null) {
            loadRewardedAd(activity);
            listener.onAdDismissed(); // Proceed as if user dismissed
            return;
        }

        rewardedAd.setFullScreenContentCallback(new u2.l_2() {
            @Override
            public void b() {
                Log.d("RewardedAd", "Ad dismissed.");
                // Must be null before the reload, because loadRewardedAd returns early while an ad
                // is still held.
                rewardedAd = null;
                loadRewardedAd(activity); // preload next
                GlobalFlags.isEnabled=true;

            }

            @Override
            public void e () {
                GlobalFlags.isEnabled=false;
                Log.d("RewardedAd", "Ad shown.");
            }

            @Override
            public void c(u2.b_2 adError) {
                GlobalFlags.isEnabled=true;
                Log.e("RewardedAd", "Failed to show: " + adError.c());
                // The same ordering applies here. The failed ad is dropped first so the reload is
                // not skipped.
                rewardedAd = null;
                loadRewardedAd(activity); // preload next
                listener.onAdFailed();
            }
        });

        rewardedAd.show(activity, rewardItem ->
                grantReward(listener, rewardItem)
        );
    }

    /**
     * The reward argument is not read. The listener only learns that a reward was earned.
     */
    private static void grantReward(RewardListener listener, b_2 reward) {
        Log.d("RewardedAd", "Reward granted!");
        listener.onRewardGranted();
    }
}
