// Stand-in for the Google Mobile Ads banner view, AdView: no network; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner ad view. It is a real, empty view, so it can be added to a layout; a load fills it at
 * once on the main looper by giving it the height of its ad size.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads an ad. Like the library, it needs the ad unit id and the ad size first.
     *
     * @throws IllegalStateException when either is missing
     */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loading.");
        }
        final AdSize size = adSize;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                // Only reserves the banner's height: nothing is drawn and no ad listener is told,
                // whereas the library fetches and renders an ad.
                setMinimumHeight(Math.round(size.heightDp * density));
                requestLayout();
            }
        });
    }
}
