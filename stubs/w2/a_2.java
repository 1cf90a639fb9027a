// Stand-in for the Google Mobile Ads app open ad: no network; see README.
package w2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import u2.FullScreenAd;
import u2.g_2;
import u2.m_2;

/**
 * An app open ad. A load always succeeds on the main looper; show runs shown, then dismissed.
 */
public class a_2 extends FullScreenAd {

    private a_2() {
    }

    /** Loads an ad and hands it to the callback's onAdLoaded on the main looper. */
    public static void load(Context context, String adUnitId, g_2 request, final a_3 callback) {
        final a_2 ad = new a_2();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }

    /** Told how an app open ad load ended. Both methods do nothing unless overridden. */
    public abstract static class a_3 {

        public void onAdLoaded(a_2 ad) {
        }

        public void onAdFailedToLoad(m_2 loadAdError) {
        }
    }
}
