// Stand-in for the Play Billing connection listener: no network; see README.
package x1;

import com.android.billingclient.api.BillingResult;

/**
 * Told about the billing client's connection.
 */
public interface c_2 {

    /** The connection was set up, or failed to be. */
    void a(BillingResult billingResult);

    /** The connection was lost. */
    void b();
}
