// Stand-in for the Google Mobile Ads rewarded ad: no network; see README.
package n3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import u2.FullScreenAd;
import u2.g_2;

/**
 * A rewarded ad. A load always succeeds on the main looper; show runs shown, then the reward,
 * then dismissed.
 */
public class c_2 extends FullScreenAd {

    private c_2() {
    }

    /** Loads an ad and hands it to the callback's onAdLoaded on the main looper. */
    public static void load(Context context, String adUnitId, g_2 request, final d_2 callback) {
        final c_2 ad = new c_2();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Shows the ad; the listener earns its reward once the ad is shown. */
    public void show(Activity activity, final RewardListener listener) {
        present(activity, new Runnable() {
            @Override
            public void run() {
                listener.a(new b_2());
            }
        });
    }

    /** Told that the user earned the reward. */
    public interface RewardListener {
        void a(b_2 reward);
    }
}
