// Stand-in for the Play Billing acknowledge listener: no network; see README.
package x1;

import com.android.billingclient.api.BillingResult;

/**
 * Told how an acknowledgement ended.
 */
public interface AcknowledgeResponseListener {
    void a(BillingResult billingResult);
}
