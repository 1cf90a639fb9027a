// Stand-in for the Play Billing client: no network, nothing is owned unless a test says so; see README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import x1.AcknowledgeResponseListener;
import x1.PurchasesResponseListener;
import x1.a_2;
import x1.c_2;
import x1.e_2;
import x1.g_2;
import x1.h_2;
import x1.i_2;

/**
 * A billing client that answers as an account that bought nothing. Its catalogue is empty and
 * nothing is owned, so a query finds no product and no purchase, and a purchase flow never
 * completes. Only the test hooks change that; nothing read from a start, a setting or a date
 * does. Every listener is answered on the main looper.
 */
public class BillingClient {

    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    /** Product id to formatted price, for the in-app products on sale. */
    private static final Map<String, String> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final g_2 purchasesUpdatedListener;
    private boolean connected;

    private BillingClient(g_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** A new builder. */
    public static Builder d(Context context) {
        return new Builder();
    }

    /* ------------------ TEST HOOKS ------------------ */

    /** Test hook: the purchases owned from now on, replacing any before; empty or null for none. */
    public static synchronized void setOwnedPurchasesForTest(List<Purchase> purchases) {
        ownedPurchases.clear();
        if (purchases != null) {
            ownedPurchases.addAll(purchases);
        }
    }

    /** Test hook: puts an in-app product on sale, e.g. ("com.sydatro.allahnames.removeads", "$1.99"). */
    public static synchronized void addProductForTest(String productId, String formattedPrice) {
        catalogue.put(productId, formattedPrice);
    }

    /** Test hook: back to the start, with an empty catalogue and nothing owned. */
    public static synchronized void resetForTest() {
        catalogue.clear();
        ownedPurchases.clear();
    }

    /* ------------------ CLIENT ------------------ */

    /** Connects, and answers the listener's setup finished with OK. */
    public void h(final c_2 listener) {
        // Connects at once with no service and always answers OK, whereas Play Billing binds to
        // the Play Store service and can answer an error.
        connected = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /** Whether a feature is supported: every feature is, once connected. */
    public BillingResult b(String feature) {
        // Any feature counts as supported once connected, whereas Play Billing answers per feature
        // from the Play Store.
        return new BillingResult(connected ? BillingResponseCode.OK : SERVICE_DISCONNECTED);
    }

    /** Answers the details of the asked in-app products that the catalogue holds. */
    public void e(QueryProductDetailsParams params, final e_2 listener) {
        final List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.products()) {
                String price = catalogue.get(product.productId());
                // Details come only from the in-memory catalogue and only for in-app products,
                // whereas Play Billing asks Google Play and also serves subscriptions.
                if (connected && SkuType.INAPP.equals(product.productType()) && price != null) {
                    found.add(new ProductDetails(product.productId(), price));
                }
            }
        }
        final BillingResult result = result();
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, found);
            }
        });
    }

    /** Answers the details of the asked in-app SKUs that the catalogue holds. */
    public void g(SkuDetailsParams params, final i_2 listener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (connected && SkuType.INAPP.equals(params.skuType())) {
                for (String sku : params.skus()) {
                    if (catalogue.containsKey(sku)) {
                        found.add(new SkuDetails(sku));
                    }
                }
            }
        }
        final BillingResult result = result();
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, found);
            }
        });
    }

    /**
     * Launches a purchase flow. The flow only completes, through the purchases updated listener,
     * when a test made the product owned; otherwise it stays open and nothing is bought.
     */
    public BillingResult c(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        String productId = params.productId();
        final List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (productId == null || !catalogue.containsKey(productId)) {
                return new BillingResult(ITEM_UNAVAILABLE);
            }
            for (Purchase purchase : ownedPurchases) {
                if (purchase.productId().equals(productId)) {
                    bought.add(purchase);
                }
            }
        }
        // No purchase screen is shown, unlike Play Billing, which opens Google Play's purchase UI.
        // The call returns OK, and the listener hears only of products a test made owned.
        if (!bought.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.a(new BillingResult(BillingResponseCode.OK), bought);
                }
            });
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Answers the purchases owned of the asked type: none unless a test set some. */
    public void f(h_2 params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (connected && SkuType.INAPP.equals(params.productType())) {
                owned.addAll(ownedPurchases);
            }
        }
        final BillingResult result = result();
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, owned);
            }
        });
    }

    /** Acknowledges an owned purchase by its token; a token of no owned purchase is refused. */
    public void a(a_2 params, final AcknowledgeResponseListener listener) {
        int code = SERVICE_DISCONNECTED;
        if (connected) {
            code = ITEM_NOT_OWNED;
            synchronized (BillingClient.class) {
                for (Purchase purchase : ownedPurchases) {
                    if (purchase.b().equals(params.purchaseToken())) {
                        // Acknowledging only marks the in-memory purchase, whereas Play Billing
                        // records the acknowledgement with Google Play.
                        purchase.acknowledge();
                        code = BillingResponseCode.OK;
                    }
                }
            }
        }
        final BillingResult result = new BillingResult(code);
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(result);
            }
        });
    }

    private BillingResult result() {
        return new BillingResult(connected ? BillingResponseCode.OK : SERVICE_DISCONNECTED);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Builder of a billing client. */
    public static final class Builder {

        private g_2 listener;

        private Builder() {
        }

        /** Enables pending purchases; the stand-in has none, so this changes nothing. */
        public Builder b() {
            return this;
        }

        /** Sets the purchases updated listener. */
        public Builder d(g_2 listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @throws IllegalArgumentException when no purchases updated listener was set
         */
        public BillingClient a() {
            if (listener == null) {
                throw new IllegalArgumentException("A purchases updated listener is required.");
            }
            return new BillingClient(listener);
        }
    }

    /** Response codes. */
    public static final class BillingResponseCode {

        public static final int OK = 0;

        private BillingResponseCode() {
        }
    }

    /** SKU types. */
    public static final class SkuType {

        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
