// Stand-in for the Play Billing purchase flow parameters: no network; see README.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What a purchase flow buys: the first product given, or else the SKU given.
 */
public final class BillingFlowParams {

    private final String productId;

    private BillingFlowParams(String productId) {
        this.productId = productId;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    /** The product bought, or null when none was given. */
    String productId() {
        return productId;
    }

    /** Builder of the flow parameters. */
    public static final class Builder {

        private List<ProductDetailsParams> products = new ArrayList<>();
        private SkuDetails skuDetails;

        /** Sets the products to buy. */
        public Builder b(List<ProductDetailsParams> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        /** Sets the SKU to buy. */
        public Builder c(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams a() {
            // Only the first product's id is kept, whereas the library's parameters hold the whole
            // product list.
            if (!products.isEmpty()) {
                return new BillingFlowParams(products.get(0).productDetails.productId());
            }
            // With neither products nor a SKU, this builds parameters with a null product; the
            // library's build throws an IllegalArgumentException instead.
            return new BillingFlowParams(skuDetails == null ? null : skuDetails.productId());
        }
    }

    /** One product to buy. */
    public static final class ProductDetailsParams {

        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        /** A new builder. */
        public static Builder a() {
            return new Builder();
        }

        /** Builder of one product to buy. */
        public static final class Builder {

            private ProductDetails productDetails;

            /** Sets the product. */
            public Builder b(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams a() {
                return new ProductDetailsParams(
                        Objects.requireNonNull(productDetails, "ProductDetails is required"));
            }
        }
    }
}
