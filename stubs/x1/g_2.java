// Stand-in for the Play Billing purchases updated listener: no network; see README.
package x1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Told the purchases a purchase flow made.
 */
public interface g_2 {
    void a(BillingResult billingResult, List<Purchase> purchases);
}
