package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.billing.PurchaseResultHandler;

import events.BillingEvents;

import internal.BillingLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import purchases.BillingLogger;
import purchases.BillingServiceConnection;
import purchases.BillingStore;
import purchases.PurchasesBroadcastReceiver;
import purchases.SkuDetailsParams;
import purchases.SkuDetailsResponseListener;

import util.ObjectPair;

/**
 * Stand-in for Play Billing's client (Play Billing is not served), under the name the tree's inlined
 * connection code uses. It speaks only to a {@link BillingStore} bound as the store's billing service;
 * with none bound nothing connects, nothing is owned and a purchase ends in an error.
 */
public final class a_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version sent to the store. */
    public final String b = "5.0.0";
    public final ObjectPair d;
    public final Context e;
    public final BillingLogger f = new BillingLogger();
    public BillingServiceConnection h;
    /** Whether the connected store acknowledges purchases. */
    public boolean l;
    public BillingStore service;
    private final PurchaseResultHandler listener;
    private ExecutorService executor;

    public a_2(Context context, PurchaseResultHandler listener) {
        this.e = context;
        this.listener = listener;
        this.d = new ObjectPair(context, new PurchasesBroadcastReceiver(context, listener));
    }

    /** Whether the client is connected to the store. */
    public boolean G() {
        return a == 2 && service != null && h != null;
    }

    /** Asks the store for the details of the products in {@code params}. */
    public void H(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        if (!G()) {
            f.logError(BillingEvents.createFailure(2, 8, d_2.l));
            detailsListener.onSkuDetails(d_2.l, null);
            return;
        }
        Callable<Object> call = () -> {
            List<SkuDetails> details = new ArrayList<>();
            for (String json : service.details(params.skusList)) {
                details.add(new SkuDetails(json));
            }
            detailsListener.onSkuDetails(d_2.k, details);
            return null;
        };
        if (M(call, 30000L, () -> detailsListener.onSkuDetails(d_2.m, null), I()) == null) {
            detailsListener.onSkuDetails(K(), null);
        }
    }

    /** A handler on the calling thread's looper, else the main one, for results and timeouts. */
    public Handler I() {
        Looper looper = Looper.myLooper();
        return new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    /** The result of a call that could not be started. */
    public BillingResult K() {
        return a == 0 || a == 3 ? d_2.l : d_2.j;
    }

    /** Runs {@code call} off the main thread; {@code onTimeout} runs on {@code handler} if it is not done in time. */
    public Future<?> M(Callable<?> call, long timeout, Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "PlayBillingLibrary");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            Future<?> future = executor.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
                    onTimeout.run();
                }
            }, (long) (timeout * 0.95));
            return future;
        } catch (Exception ex) {
            BillingLog.warn("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }

    /**
     * Starts the store's buy flow for {@code sku}; its outcome reaches the listener the client was built with,
     * through the purchases-updated broadcast, or at once when the store is not connected.
     */
    public BillingResult launchBillingFlow(Activity activity, String sku) {
        if (!G()) {
            f.logError(BillingEvents.createFailure(2, 2, d_2.l));
            listener.onPurchasesUpdated(d_2.l, null);
            return d_2.l;
        }
        Intent result = service.buy(sku);
        result.setAction("com.android.vending.billing.PURCHASES_UPDATED").setPackage(e.getPackageName());
        activity.sendBroadcast(result);
        return d_2.k;
    }
}
