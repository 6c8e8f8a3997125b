package purchases;

import com.android.billingclient.api.BillingResult;

/** Stand-in for Play Billing (not served): told how the connection to the store's billing service ended. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
