package purchases;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/** Stand-in for Play Billing (not served): receives the product details asked for. */
public interface SkuDetailsResponseListener {
    void onSkuDetails(BillingResult billingResult, List list);
}
