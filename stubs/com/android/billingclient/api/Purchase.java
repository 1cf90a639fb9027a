// Stand-in for a Play Billing purchase: no network; see README.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A purchase. Only a test makes one, through the public constructor, and hands it to
 * BillingClient.setOwnedPurchasesForTest.
 */
public final class Purchase {

    private static final AtomicInteger nextToken = new AtomicInteger(1);

    private final String productId;
    private final int purchaseState;
    private final String purchaseToken;
    private volatile boolean acknowledged;

    /**
     * @param productId     the product bought, e.g. "com.sydatro.allahnames.removeads"
     * @param purchaseState the "purchaseState" of the purchase's JSON: 0 purchased, 1 canceled,
     *                      4 pending
     * @param acknowledged  whether the purchase was acknowledged already
     */
    public Purchase(String productId, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = "stand-in-token." + productId + "." + nextToken.getAndIncrement();
    }

    /**
     * The purchase as JSON, e.g. {"productId":"x","purchaseState":0,"purchaseToken":"t",
     * "acknowledged":false}.
     */
    public String a() {
        return "{\"productId\":" + JSONObject.quote(productId)
                + ",\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":" + JSONObject.quote(purchaseToken)
                + ",\"acknowledged\":" + acknowledged + "}";
    }

    /** The purchase token. */
    public String b() {
        return purchaseToken;
    }

    /** Whether the purchase was acknowledged. */
    public boolean d() {
        return acknowledged;
    }

    String productId() {
        return productId;
    }

    void acknowledge() {
        // Changes this object in place; the library's Purchase is a fixed snapshot of its JSON, so
        // an acknowledgement shows only in purchases queried afterwards.
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a();
    }
}
