// Stand-in for the Play Billing purchases query listener: no network; see README.
package x1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Told the purchases owned.
 */
public interface PurchasesResponseListener {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
