// Stand-in for the Google Mobile Ads full-screen content callback, FullScreenContentCallback: no network; see README.
package com.google.android.gms.ads;

/**
 * Told what happens to a full-screen ad once it is shown. Every method does nothing unless
 * overridden.
 */
public abstract class FullScreenContentCallback {

    /** The ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad failed to show. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** The ad was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
