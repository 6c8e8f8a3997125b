package purchases;

import app.billing.ProductJsonReader;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;

import events.BillingEvents;

/** Stand-in for Play Billing (not served): answers an acknowledgement that the store did not answer in time. */
public final class AcknowledgeTimeoutTask implements Runnable {
    private final a_2 client;
    private final ProductJsonReader listener;

    public AcknowledgeTimeoutTask(a_2 client, ProductJsonReader listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.f.logError(BillingEvents.createFailure(24, 3, d_2.m));
        listener.onAcknowledged(d_2.m);
    }
}
