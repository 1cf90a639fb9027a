// Stand-in for the Google Mobile Ads load error, LoadAdError: no network; see README.
package com.google.android.gms.ads;

/**
 * An error reported to a load callback. The stand-in's loads always succeed, so it never passes
 * one; the type exists for the callbacks' signatures.
 */
public class LoadAdError extends AdError {

    /**
     * Takes only a message; the library's load error also carries a code, a domain and response
     * info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
