package purchases;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;

import events.BillingEvents;

import internal.BillingLog;

/** Stand-in for Play Billing (not served): the client's connection to the store's billing service. */
public final class BillingServiceConnection implements ServiceConnection {
    private final a_2 client;
    private final BillingClientStateListener listener;

    public BillingServiceConnection(a_2 client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingLog.info("BillingClient", "Billing service connected.");
        // Only a local BillingStore binder is accepted here, unlike Play Billing, which wraps any
        // binder through its AIDL interface; any other binder ends setup as a failure.
        if (!(service instanceof BillingStore)) {
            client.a = 0;
            client.f.logError(BillingEvents.createFailure(42, 6, d_2.c));
            listener.onBillingSetupFinished(d_2.c);
            return;
        }
        client.service = (BillingStore) service;
        client.l = true;
        client.a = 2;
        client.f.logEvent(BillingEvents.createSuccess(6));
        listener.onBillingSetupFinished(d_2.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingLog.warn("BillingClient", "Billing service disconnected.");
        client.service = null;
        client.a = 0;
        listener.onBillingServiceDisconnected();
    }
}
