// Stand-in for the User Messaging Platform consent request parameters: no network; see README.
package consent;

/**
 * Parameters of a consent info update. The stand-in keeps them and reads none.
 */
public final class ConsentRequestParams {

    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParams(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    /** Builder of the parameters. */
    public static final class Builder {

        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParams build() {
            return new ConsentRequestParams(tagForUnderAgeOfConsent);
        }
    }
}
