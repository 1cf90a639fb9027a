// Stand-in for the User Messaging Platform entry point: no network; see README.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the consent information and the consent form. No form is ever required.
 */
public final class UserMessagingPlatform {

    private static final ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    /** The one consent information of the process. */
    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /** Shows no form and tells the listener, with no error, on the main looper. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports success with no form, whereas the library first shows a form when
                // consent is required.
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
