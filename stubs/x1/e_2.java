// Stand-in for the Play Billing product details listener: no network; see README.
package x1;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Told the answer to a product details query.
 */
public interface e_2 {
    void a(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
