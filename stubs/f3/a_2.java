// Stand-in for the Google Mobile Ads interstitial ad: no network; see README.
package f3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import u2.FullScreenAd;
import u2.g_2;

/**
 * An interstitial ad. A load always succeeds on the main looper; show runs shown, then dismissed.
 */
public class a_2 extends FullScreenAd {

    private boolean immersiveMode;

    private a_2() {
    }

    /** Loads an ad and hands it to the callback's onAdLoaded on the main looper. */
    public static void load(Context context, String adUnitId, g_2 request, final b_2 callback) {
        final a_2 ad = new a_2();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Kept only; the stand-in draws nothing. */
    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
