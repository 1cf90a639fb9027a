// Stand-in for the Google Mobile Ads ad error, AdError: no network; see README.
package com.google.android.gms.ads;

/**
 * An error reported to a full-screen content callback. The stand-in never fails a first show, so
 * only a second show of the same ad produces one.
 */
public class AdError {

    /**
     * Holds only a message; the library's error also carries a code and a domain.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getMessage() {
        return message;
    }
}
