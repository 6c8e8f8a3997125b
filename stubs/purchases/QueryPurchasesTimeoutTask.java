package purchases;

import app.billing.PurchaseListener;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;

import events.BillingEvents;

import internal.ImmutableItems;

/** Stand-in for Play Billing (not served): answers a purchases query that the store did not answer in time. */
public final class QueryPurchasesTimeoutTask implements Runnable {
    private final a_2 client;
    private final PurchaseListener listener;

    public QueryPurchasesTimeoutTask(a_2 client, PurchaseListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.f.logError(BillingEvents.createFailure(24, 9, d_2.m));
        listener.onPurchasesGranted(d_2.m, ImmutableItems.EMPTY);
    }
}
