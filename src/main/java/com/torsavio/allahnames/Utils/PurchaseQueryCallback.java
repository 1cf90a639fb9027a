/*
 * Product-details callback that copies a value from the first returned ProductDetails into
 * BillingManager.purchaseToken. A null or empty list, or any failure in the chained a() calls, is
 * swallowed and leaves the token unchanged.
 */
package com.torsavio.allahnames.Utils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import x1.e_2;

class PurchaseQueryCallback implements e_2 {

    final BillingConnectionListener listener;

    PurchaseQueryCallback(BillingConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(BillingResult billingResult, List<ProductDetails> purchases) {
        try {
            BillingManager.purchaseToken = purchases.get(0).a().a();
        } catch (Exception e){

        }
    }
}
