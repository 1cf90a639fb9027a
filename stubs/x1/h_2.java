// Stand-in for the Play Billing purchases query parameters: no network; see README.
package x1;

/**
 * Which type of purchases to query, e.g. "inapp".
 */
public final class h_2 {

    private final String productType;

    private h_2(String productType) {
        this.productType = productType;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    /** The product type queried. */
    public String productType() {
        return productType;
    }

    /** Builder of the parameters. */
    public static final class Builder {

        private String productType;

        /** Sets the product type. */
        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        public h_2 a() {
            // Builds even when no product type was set, whereas Play Billing throws then.
            return new h_2(productType);
        }
    }
}
