// Stand-in for the Google Mobile Ads banner view: no network; see README.
package u2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner ad view. It is a real, empty view, so it can be added to a layout; a load fills it at
 * once on the main looper by giving it the height of its ad size.
 */
public class i_2 extends FrameLayout {

    private String adUnitId;
    private h_2 adSize;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads an ad. Like the library, it needs the ad unit id and the ad size first.
     *
     * @throws IllegalStateException when either is missing
     */
    public void b(g_2 request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loading.");
        }
        final h_2 size = adSize;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                setMinimumHeight(Math.round(size.heightDp * density));
                requestLayout();
            }
        });
    }
}
