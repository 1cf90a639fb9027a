// Stand-in for the Play Billing SKU details query: no network; see README.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKUs a SKU details query asks for, all of one type.
 */
public final class SkuDetailsParams {

    private final String skuType;
    private final List<String> skus;

    private SkuDetailsParams(String skuType, List<String> skus) {
        this.skuType = skuType;
        this.skus = skus;
    }

    /** A new builder. */
    public static Builder c() {
        return new Builder();
    }

    String skuType() {
        return skuType;
    }

    List<String> skus() {
        return skus;
    }

    /** Builder of the query. */
    public static final class Builder {

        private String skuType;
        private List<String> skus = new ArrayList<>();

        /** Sets the SKUs asked for. */
        public Builder b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /** Sets the SKU type, e.g. BillingClient.SkuType.INAPP. */
        public Builder c(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuDetailsParams a() {
            // Builds with a null SKU type, where the library's build throws an
            // IllegalArgumentException.
            return new SkuDetailsParams(skuType, skus);
        }
    }
}
