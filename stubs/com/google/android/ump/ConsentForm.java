// Stand-in for the User Messaging Platform consent form: no network; see README.
package com.google.android.ump;

/**
 * Holds the listener of the consent form flow. The stand-in never shows a form.
 */
public interface ConsentForm {

    /** Told that the consent form flow ended; the error is null when it ended well. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
