package purchases;

import com.android.billingclient.api.a_2;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing (not served): acknowledges a purchase at the store, off the main thread. */
public final class AcknowledgeCall implements Callable<Object> {
    private final a_2 client;
    private final AcknowledgePurchaseParams params;

    public AcknowledgeCall(a_2 client, AcknowledgePurchaseParams params) {
        this.client = client;
        this.params = params;
    }

    @Override
    public Object call() throws Exception {
        BillingStore store = client.service;
        return store != null && store.acknowledge(params.purchaseToken);
    }
}
