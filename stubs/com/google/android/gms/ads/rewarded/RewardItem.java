// Stand-in for the Google Mobile Ads reward item, RewardItem: no network; see README.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants. The app reads nothing from it.
 */
public final class RewardItem {

    /**
     * Carries no amount or type; the library's RewardItem is an interface offering getAmount and
     * getType.
     */
    RewardItem() {
    }
}
