// Stand-in for the show path shared by the Google Mobile Ads full-screen formats: no network; see README.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the stand-in interstitial, app open and rewarded ads. A show runs the full-screen
 * callbacks on the main looper: shown and then the reward, if any, in one message, and dismissed
 * in the next. The callback is read when each message runs, so one set just after show() is
 * still told, as on a device. An ad shows once; a second show fails through
 * onAdFailedToShowFullScreenContent().
 */
public abstract class FullScreenAd {

    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd() {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad over the activity.
     *
     * @param reward run between shown and dismissed, or null for an ad with no reward
     */
    protected void present(Activity activity, Runnable reward) {
        // The activity is never used, since nothing is drawn over it.
        final Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                    }
                }
            });
            return;
        }
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                if (reward != null) {
                    reward.run();
                }
                // Dismissal follows on the very next message, whereas on a device it waits until
                // the user closes the ad.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdDismissedFullScreenContent();
                        }
                    }
                });
            }
        });
    }
}
