// Stand-in for the User Messaging Platform entry point: no network; see README.
package consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the consent information and the consent form. No form is ever required.
 */
public final class ConsentPlatform {

    private static final ConsentInfo consentInfo = new ConsentInfo();

    private ConsentPlatform() {
    }

    /** The one consent information of the process. */
    public static ConsentInfo getConsentInformation(Context context) {
        return consentInfo;
    }

    /** Shows no form and tells the listener, with no error, on the main looper. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        final FormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDismissed(null);
            }
        });
    }

    /** Told that the consent form flow ended; the error is null when it ended well. */
    public interface FormDismissedListener {
        void onDismissed(ConsentFormError error);
    }
}
