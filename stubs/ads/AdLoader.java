// Stand-in for the Google Mobile Ads native ad loader: no network; see README.
package ads;

import android.content.Context;

/**
 * A native ad loader. The app only creates it, so it only keeps the application context.
 */
public class AdLoader {

    private final Context context;

    /**
     * Only keeps the context, whereas the Google Mobile Ads loader requests native ads.
     */
    public AdLoader(Context context) {
        this.context = context;
    }
}
