package purchases;

import app.billing.PurchaseListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import internal.ImmutableItems;

/** Stand-in for Play Billing (not served): asks the store, off the main thread, for the purchases it holds. */
public final class QueryPurchasesCall implements Callable<Object> {
    private final a_2 client;
    private final PurchaseListener listener;

    public QueryPurchasesCall(a_2 client, PurchaseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        BillingStore store = client.service;
        if (store == null) {
            listener.onPurchasesGranted(d_2.l, ImmutableItems.EMPTY);
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        // This takes every recorded purchase in one call, unlike Play Billing, which pages through
        // the store's continuation tokens.
        for (String json : store.purchases()) {
            purchases.add(new Purchase(json));
        }
        listener.onPurchasesGranted(d_2.k, purchases);
        return null;
    }
}
