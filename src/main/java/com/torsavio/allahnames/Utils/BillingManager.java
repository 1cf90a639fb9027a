/*
 * Drives the one-time remove-ads in-app purchase and records the result in AppPrefs. The
 * constructor builds a BillingClient whose purchase listener queues acknowledgePurchase on the
 * main thread for every entry whose JSON purchaseState is 0. launchRemoveAdsPurchase checks the
 * saved flag and the network, then calls billingClient.h with a callback that queries the
 * remove-ads product. That callback starts the purchase through launchProductDetailsFlow or
 * launchSkuDetailsFlow. An OK acknowledgement sets the no-ads flag and restarts from
 * SplashActivity, and restorePurchases hands the re-check to BillingConnectionListener.
 */
package com.torsavio.allahnames.Utils;

import com.google.common.collect.ImmutableList;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.torsavio.allahnames.Activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import x1.e_2;
import x1.g_2;

public class BillingManager {
    Activity activity;
    Context context;
    /**
     * Starts empty and is written only by PurchaseQueryCallback after a product query.
     */
    public static String purchaseToken = "";
    BillingClient billingClient;

    public BillingManager(Context c, Activity a) {
        g_2 purchaseUpdateListener = (BillingResult billingResult, List<Purchase> allPurchases) -> {
            // A null list or a non-OK code is ignored. Entries that fail isPurchased are skipped,
            // and each remaining entry is acknowledged in its own posted task.
            if (billingResult.b() == BillingClient.BillingResponseCode.OK && allPurchases != null) {
                for (Purchase purchase : allPurchases) {
                    if (!isPurchased(purchase)) {
                        continue;
                    }
                    // Posting to the main looper runs acknowledgePurchase on the main thread,
                    // whichever thread delivers this listener call.
                    final Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            acknowledgePurchase(purchase);
                        }
                    });
                }
            }

        };
        AppPrefs.getInstance(c);
        context = c;
        activity = a;
        billingClient = BillingClient
                .d(context.getApplicationContext())
                .b()
                .d(purchaseUpdateListener)
                .a();

    }
    public void launchRemoveAdsPurchase(){
        AppPrefs.getInstance(context);
        try {
            // Users who are already ad-free get a toast and no store call is made.
            if(AppPrefs.hasNoAds()){
                Toast.makeText(context, "You are Already Ads Free", Toast.LENGTH_SHORT).show();
            }
            else{
                if (isNetworkAvailable()) {
                    // The result arrives in a, and only an OK code goes on to the product query.
                    // Any other code shows a toast posted to the main thread.
                    billingClient.h(new x1.c_2() {
                        @Override
                        public void a(BillingResult billingResult) {

                            if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.a()
                                        .b(ImmutableList.of(QueryProductDetailsParams.Product.a()
                                                .b("com.sydatro.allahnames.removeads").c("inapp")
                                                .a()))
                                        .a();
                                billingClient.e(queryProductDetailsParams, new e_2() {
                                    @Override
                                    public void a(BillingResult format, List<ProductDetails> purchasesList) {
                                        // The result of billingClient.b with "fff" picks the path.
                                        // OK with a non-empty product list uses
                                        // launchProductDetailsFlow, while an empty list or any
                                        // other code falls back to launchSkuDetailsFlow.
                                        BillingResult billingResult1 = billingClient.b("fff");
                                        boolean flag = billingResult1.b() == BillingClient.BillingResponseCode.OK;
                                        if (flag) {
                                            if (purchasesList.isEmpty()) {
                                                launchSkuDetailsFlow();
                                            } else {
                                                launchProductDetailsFlow(purchasesList);
                                            }
                                        } else {
                                            launchSkuDetailsFlow();
                                        }
                                    }
                                });

                            } else {
                                final Handler uiHandler = new Handler(Looper.getMainLooper());
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "Not Connected from Play Service ", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }

                        @Override
                        public void b() {
                            Toast.makeText(context, "Session Ended Pls Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else {
                    Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e){
            // Any exception thrown while checking the flag or starting the connection is shown as
            // a generic toast.
            Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Uses only the first ProductDetails entry. Any exception while building the params or
     * launching the flow becomes a toast posted to the main thread.
     */
    private void launchProductDetailsFlow(List<ProductDetails> productDetailsList) {
        try {
            ImmutableList<BillingFlowParams.ProductDetailsParams> product = ImmutableList
                    .of(BillingFlowParams
                            .ProductDetailsParams
                            .a()
                            .b(productDetailsList.get(0))
                            .a());
            BillingFlowParams flowParams = BillingFlowParams.a().b(product).a();
            billingClient.c(activity, flowParams);
        } catch (Exception e){
            final Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Pls Update Your Google Play App", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }
    /**
     * Fallback path: asks for INAPP SKU details of the same remove-ads id and launches the flow
     * with the first result.
     */
    private void launchSkuDetailsFlow() {
        try {
            ArrayList<String> arrayList = new ArrayList();
            arrayList.add("com.sydatro.allahnames.removeads");
            billingClient.g(SkuDetailsParams
                    .c()
                    .c(BillingClient.SkuType.INAPP)
                    .b(arrayList)
                    .a(), new x1.i_2() {
                @Override
                public void a(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                    boolean flag = billingResult.b() == BillingClient.BillingResponseCode.OK;
                    // A non-OK code or an empty list shows the update-app toast. A null list makes
                    // requireNonNull throw NullPointerException inside this callback.
                    if (!flag || Objects.requireNonNull(skuDetailsList).isEmpty()) {
                        final Handler uiHandler = new Handler(Looper.getMainLooper());
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Pls Update Your Google Play App", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        BillingFlowParams flowParams = BillingFlowParams.a().c(skuDetailsList.get(0)).a();
                        billingClient.c(activity, flowParams);
                    }
                }
            });
        } catch(Exception



        e){
            final Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Pls Update Your Google Play App", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * Reads purchaseState from the JSON string returned by purchase.a(). Unparsable JSON, or a
     * missing or non-numeric field, counts as not purchased.
     */
    private static boolean isPurchased(Purchase purchase) {
        try {
            JSONObject obj = new JSONObject(purchase.a());
            return Integer.parseInt(obj.get("purchaseState").toString()) == 0;
        } catch (Exception e) {
            return false;
        }
    }
    private void restartApp(){
        // Starts SplashActivity in a new task and then finishes the activity this manager was
        // built with.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
    private void onPurchaseAcknowledged(BillingResult billingResult) {
        System.out.println("BILLING RESULT DATA");
        System.out.println(billingResult.b());

        // Only an OK acknowledgement sets no-ads and restarts. Other codes are printed and leave
        // the flag and the screen as they were.
        if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
            AppPrefs.getInstance(context);
            AppPrefs.setNoAds(true);
            System.out.println("NEXT PROCESS DATA");
            System.out.println(billingResult.b());
            restartApp();

        }
    }
    public void restorePurchases() {
        System.out.println("TESTINGG");
        // Each call uses a fresh BillingConnectionListener, which updates the flag later from its
        // own callback.
        billingClient.h(new BillingConnectionListener(this, billingClient));

    }
    public void acknowledgePurchase(Purchase purchase) {
        System.out.println("PRINTTING");
        System.out.println(purchase);
        System.out.println(!purchase.d());
        // The parameter is built from purchase.b(), and the reply is passed to
        // onPurchaseAcknowledged.
        x1.a_2 acknowledgePurchaseParams = x1.a_2
                .b().b(purchase.b()).a();
        billingClient.a(acknowledgePurchaseParams, billingResult -> onPurchaseAcknowledged(billingResult));
    }
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline. A
        // network that is still connecting counts as available.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting() ) {
            return true;

        } else {
            return false;
        }
    }
}
