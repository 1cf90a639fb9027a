// Stand-in for the Play Billing product details query: no network; see README.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The products a product details query asks for.
 */
public final class QueryProductDetailsParams {

    private final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    List<Product> products() {
        return products;
    }

    /** Builder of the query. */
    public static final class Builder {

        private List<Product> products = new ArrayList<>();

        /** Sets the products asked for. */
        public Builder b(List<Product> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        public QueryProductDetailsParams a() {
            // Builds even with no products or with mixed types; the library's build throws an
            // IllegalArgumentException for either.
            return new QueryProductDetailsParams(products);
        }
    }

    /** One product asked for: its id and type, e.g. "inapp". */
    public static final class Product {

        private final String productId;
        private final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /** A new builder. */
        public static Builder a() {
            return new Builder();
        }

        String productId() {
            return productId;
        }

        String productType() {
            return productType;
        }

        /** Builder of a product. */
        public static final class Builder {

            private String productId;
            private String productType;

            /** Sets the product id. */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** Sets the product type. */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            public Product a() {
                // Accepts a null id or type, where the library's build throws when either is
                // missing.
                return new Product(productId, productType);
            }
        }
    }
}
