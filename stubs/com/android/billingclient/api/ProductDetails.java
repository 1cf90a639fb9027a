// Stand-in for Play Billing product details: no network; see README.
package com.android.billingclient.api;

/**
 * An in-app product of the stand-in's catalogue.
 */
public final class ProductDetails {

    private final String productId;
    private final OneTimeOffer offer;

    ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        // Every product gets a one-time offer here, while the library gives null for a product
        // without one, such as a subscription.
        this.offer = new OneTimeOffer(formattedPrice);
    }

    /** The product's one-time purchase offer. */
    public OneTimeOffer a() {
        return offer;
    }

    String productId() {
        return productId;
    }

    /** The one-time purchase offer of a product. */
    public static final class OneTimeOffer {

        private final String formattedPrice;

        OneTimeOffer(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The price as shown to the user, e.g. "$1.99". */
        public String a() {
            return formattedPrice;
        }
    }
}
