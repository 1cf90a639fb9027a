// Stand-in for the Play Billing SKU details listener: no network; see README.
package x1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Told the answer to a SKU details query.
 */
public interface i_2 {
    void a(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
