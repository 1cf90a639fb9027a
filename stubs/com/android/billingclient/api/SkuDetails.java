// Stand-in for Play Billing SKU details: no network; see README.
package com.android.billingclient.api;

/**
 * An in-app product of the stand-in's catalogue, in the older SKU form.
 */
public final class SkuDetails {

    /**
     * Holds only the id; the library's SkuDetails is built from JSON and also carries the price
     * and type.
     */
    private final String productId;

    SkuDetails(String productId) {
        this.productId = productId;
    }

    String productId() {
        return productId;
    }
}
