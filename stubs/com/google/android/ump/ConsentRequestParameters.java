// Stand-in for the User Messaging Platform consent request parameters: no network; see README.
package com.google.android.ump;

/**
 * Parameters of a consent info update. The stand-in keeps them and reads none.
 */
public final class ConsentRequestParameters {

    /**
     * Never read back, whereas the library's parameters expose it through
     * isTagForUnderAgeOfConsent.
     */
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    /** Builder of the parameters. */
    public static final class Builder {

        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
