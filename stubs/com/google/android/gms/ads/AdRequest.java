// Stand-in for the Google Mobile Ads ad request, AdRequest: no network; see README.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing, since the stand-in asks no server.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builder of an ad request. */
    public static final class Builder {

        /** Builds the request. */
        public AdRequest build() {
            // The builder takes nothing, whereas the library's also takes keywords, content URLs
            // and extras.
            return new AdRequest();
        }
    }
}
