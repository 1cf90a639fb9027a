/*
 * Connection callback that BillingManager.restorePurchases uses to rebuild the saved no-ads flag.
 * When a receives an OK response code, it calls billingClient.f with an "inapp" parameter and
 * passes the reply to handlePurchases. handlePurchases sets the AppPrefs no-ads flag from the
 * first returned purchase, or passes an unacknowledged one to BillingManager.acknowledgePurchase.
 * b has an empty body.
 */
package com.torsavio.allahnames.Utils;

import com.google.common.collect.ImmutableList;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;

import org.json.JSONObject;

import x1.c_2;

class BillingConnectionListener implements c_2 {

        final BillingClient
                billingClient;

        final BillingManager billingManager;

        BillingConnectionListener(BillingManager billingManager, BillingClient billingClient) {
                this.billingManager = billingManager;
                this.billingClient = billingClient;
        }

        @Override
        public void a(BillingResult billingResult2) {

                // Any other response code does nothing, leaving the saved no-ads flag as it was.
                if (billingResult2.b() == BillingClient.BillingResponseCode.OK) {
                        billingClient.f(x1.h_2
                                        .a().b("inapp").a(),
                                (billingResult, list) -> handlePurchases(billingResult, list));
                   }

        }

        private void handlePurchases(BillingResult billingResult, List<Purchase> list) {
                // Also starts a product query for the remove-ads id. Its callback,
                // PurchaseQueryCallback, stores a value in BillingManager.purchaseToken separately
                // from the logic below.
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.a()
                        .b(ImmutableList.of(QueryProductDetailsParams.Product.a()
                                .b("com.sydatro.allahnames.removeads").c("inapp")
                                .a()))
                        .a();
                billingManager.billingClient.e(queryProductDetailsParams, new PurchaseQueryCallback(this));
                System.out.println("DATAA");
                System.out.println(list);
                // An empty list clears the no-ads flag whatever the response code is.
                if (list.isEmpty()){
                        System.out.println("TESTING 59");
                        AppPrefs.getInstance(billingManager.context);
                        AppPrefs.setNoAds(false);
                }
                else if(billingResult.b() == BillingClient.BillingResponseCode.OK) {
                        int size = list.size();
                        try {

                                System.out.println("DATAA");
                                System.out.println(list.get(0));
                                // Only the first entry is examined, through the JSON string its
                                // a() returns. purchaseState 0 with d() true sets no-ads.
                                // purchaseState 0 with d() false goes to acknowledgePurchase,
                                // which sets the flag once that call reports OK. Any other state
                                // clears the flag.
                                JSONObject obj = new JSONObject(list.get(0).a());
                                if (Integer.parseInt(obj.get("purchaseState").toString()) == 0 && list.get(0).d()) {
                                        AppPrefs.getInstance(billingManager.context);
                                        AppPrefs.setNoAds(true);

                                } else if (!list.get(0).d()&&Integer.parseInt(obj.get("purchaseState").toString()) == 0) {
                                        billingManager.acknowledgePurchase(list.get(0));
                                } else {
                                        AppPrefs.setNoAds(false);
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
        }

        @Override
        public void b() {
        }
}
