// Stand-in for the Play Billing acknowledge parameters: no network; see README.
package x1;

/**
 * Which purchase to acknowledge, by its token.
 */
public final class a_2 {

    private final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** A new builder. */
    public static Builder b() {
        return new Builder();
    }

    /** The token of the purchase to acknowledge. */
    public String purchaseToken() {
        return purchaseToken;
    }

    /** Builder of the parameters. */
    public static final class Builder {

        private String purchaseToken;

        /** Sets the purchase token. */
        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public a_2 a() {
            // Builds even when no token was set, whereas Play Billing throws then.
            return new a_2(purchaseToken);
        }
    }
}
