// Stand-in for the Google Mobile Ads banner size, AdSize: no network; see README.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp.
 */
public final class AdSize {

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * An anchored banner as wide as the given width. The height is 15% of the width, kept
     * between 50 and 90 dp, e.g. 62 dp for a width of 411 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The context is ignored, whereas the library sizes the banner from the device's screen.
        int height = Math.round(widthDp * 0.15f);
        return new AdSize(widthDp, Math.max(50, Math.min(90, height)));
    }
}
