// Stand-in for the Google Mobile Ads reward listener, OnUserEarnedRewardListener: no network; see README.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Told that the user earned the reward. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
