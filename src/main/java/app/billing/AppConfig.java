/*
 * Holds the app's billing state in static fields and drives the billing client from creation to a
 * connected, queried state. Each construction loads the cached premium flag from shared
 * preferences; the first one also creates the shared client with a PurchaseResultHandler and calls
 * connect. Once setup reports response code 0, connect queries owned in-app purchases through
 * PurchaseListener, which can set premium. It also requests the one_time product's details through
 * SkuPriceHandler, which posts the price to priceData.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingResult;

import events.BillingEvents;

import internal.BillingLog;
import internal.ImmutableItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import purchases.BillingClientStateListener;
import purchases.BillingLogger;
import purchases.BillingServiceConnection;
import purchases.PurchasesBroadcastReceiver;
import purchases.QueryPurchasesCall;
import purchases.QueryPurchasesTimeoutTask;
import purchases.SkuDetailsParams;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPair;

public final class AppConfig {

    /**
     * Set true only when setup finishes with response code 0 and set false on disconnect; other
     * setup results leave it as it was.
     */
    public static boolean connected = false;
    /**
     * Loaded from the "premium" preference on every construction and set true by PurchaseListener
     * and PurchaseResultHandler when one_time is owned.
     */
    public static boolean premium;
    /**
     * Static so every AppConfig shares one client; the constructor creates it only while it is
     * null.
     */
    public static com.android.billingclient.api.a_2 billingClient;
    public static final ConnectionGuard guard = new ConnectionGuard();
    /**
     * Receives TRUE from PurchaseResultHandler when a one_time purchase completes; it is set with
     * postValue, so it can be updated off the main thread.
     */
    public static MutableLiveData<Boolean> premiumState = new MutableLiveData<>();
    public static String selectedSku = "not_set";
    public static final String oneTimeSku = "one_time";
    /**
     * Starts as an empty string and receives the one_time price from SkuPriceHandler once details
     * arrive.
     */
    public static MutableLiveData<String> priceData = new MutableLiveData("");

    public AppConfig(Context context) {
            // The preference file is named after the package and opened with mode 0
            // (MODE_PRIVATE); a missing flag reads as false.
            premium = context.getSharedPreferences(context.getPackageName(), 0).getBoolean("premium", false);
            if (billingClient == null) {
                // The handler keeps this instance and the context so purchase updates can write
                // the premium preference and show toasts.
                PurchaseResultHandler listener = new PurchaseResultHandler(this, context);
                billingClient = new com.android.billingclient.api.a_2(context, listener);
                connect(context);
            }
    }


   /**
    * Binds the shared client to the billing service unless G() already returns true, and does
    * nothing while billingClient is null. Each failure path calls stateListener immediately. After
    * a successful bind, the method returns with the listener handed to the
    * BillingServiceConnection.
    */
   public void connect(final Context context) {
        com.android.billingclient.api.a_2 client = billingClient;
        if (client != null) {
            BillingClientStateListener stateListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    // Only response code 0 counts as success; on any other code nothing is queried
                    // and connected keeps its value.
                    if (billingResult.a == 0) {
                        connected = true;
                        Log.i("BillingTag", "onBillingServiceDisconnected: Setup Connection");
                        // connectInApp reports failure code 2 with an empty list whenever G() is
                        // false, so it is issued here, after setup succeeded.
                        connectInApp(context);
                        setPriceChangeListener(oneTimeSku);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A dropped connection only clears the flag; no reconnect is attempted here.
                    Log.i("BillingTag", "onBillingServiceDisconnected: Setup Connection Failed");
                    connected = false;
                }
            };

            // Starts the billing service connection and reports the outcome to the state listener
            if (client.G()) {
                // When G() is true the listener gets d_2.k at once, and no receiver registration
                // or binding takes place.
                BillingLog.info("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.f.logEvent(BillingEvents.createSuccess(6));
                stateListener.onBillingSetupFinished(com.android.billingclient.api.d_2.k);
            } else {
                // Starts at 1 and is replaced by 39, 40 or 41 for specific bind failures. If the
                // first resolved service has no serviceInfo, it stays 1 in the failure event.
                int errorCode = 1;
                BillingLogger logger;
                int failureCode;
                BillingResult failure;
                if (client.a == 1) {
                    BillingLog.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                    logger = client.f;
                    failureCode = 37;
                    failure = com.android.billingclient.api.d_2.d;
                } else {
                    // Any value other than 1 and 3 starts a fresh bind; 3 falls through to the
                    // failure with code 38 and d_2.l.
                    if (client.a != 3) {
                        // Set before binding so an overlapping connect takes the code 37 path;
                        // every failed bind below resets it to 0.
                        client.a = 1;
                        ObjectPair receiverPair = client.d;
                        Objects.requireNonNull(receiverPair);
                        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                        PurchasesBroadcastReceiver receiver = (PurchasesBroadcastReceiver) receiverPair.second;
                        Context receiverContext = (Context) receiverPair.first;
                        // The registered flag keeps the receiver from being registered twice when
                        // connect runs again after a failure.
                        if (!receiver.registered) {
                            receiverContext.registerReceiver((PurchasesBroadcastReceiver) receiver.holder.second, filter);
                            receiver.registered = true;
                        }
                        BillingLog.info("BillingClient", "Starting in-app billing setup.");
                        client.h = new BillingServiceConnection(client, stateListener);
                        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        intent.setPackage("com.android.vending");
                        // Only the first resolved service is considered, and it must belong to
                        // com.android.vending and have a class name for the explicit intent.
                        List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                        if (services != null && !services.isEmpty()) {
                            ServiceInfo serviceInfo = services.get(0).serviceInfo;
                            if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String name = serviceInfo.name;
                                if ("com.android.vending".equals(packageName) && name != null) {
                                    ComponentName component = new ComponentName(packageName, name);
                                    Intent explicitIntent = new Intent(intent);
                                    explicitIntent.setComponent(component);
                                    explicitIntent.putExtra("playBillingLibraryVersion", client.b);
                                    // Flag 1 is Context.BIND_AUTO_CREATE. On success the method
                                    // returns here without calling the listener.
                                    if (client.e.bindService(explicitIntent, client.h, 1)) {
                                        BillingLog.info("BillingClient", "Service was bonded successfully.");
                                        return;
                                    }
                                    BillingLog.warn("BillingClient", "Connection to Billing service is blocked.");
                                    errorCode = 39;
                                } else {
                                    BillingLog.warn("BillingClient", "The device doesn't have valid Play Store.");
                                    errorCode = 40;
                                }
                            }
                        } else {
                            errorCode = 41;
                        }
                        // Every failed bind path ends here: a goes back to 0 so a later connect
                        // can try again. A failure event with the chosen error code and 6 is
                        // logged, and the listener receives d_2.c.
                        client.a = 0;
                        BillingLog.info("BillingClient", "Billing service unavailable on device.");
                        BillingLogger serviceLogger = client.f;
                        BillingResult unavailable = com.android.billingclient.api.d_2.c;
                        serviceLogger.logError(BillingEvents.createFailure(errorCode, 6, unavailable));
                        stateListener.onBillingSetupFinished(unavailable);
                        return;
                    }
                    BillingLog.warn("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    logger = client.f;
                    failureCode = 38;
                    failure = com.android.billingclient.api.d_2.l;
                }
                // Shared tail for the in-progress (37) and closed (38) cases, logged with 6 like
                // the bind failures.
                logger.logError(BillingEvents.createFailure(failureCode, 6, failure));
                stateListener.onBillingSetupFinished(failure);
            }
        }

    }

    /**
     * Requests owned in-app purchases and hands them to a PurchaseListener for this context, which
     * marks premium when one_time is among them. Each failure path passes ImmutableItems.EMPTY
     * with the failing result, so premium is left untouched.
     */
    private void connectInApp(Context context) {
        if (billingClient != null) {
            PurchaseListener purchaseListener = new PurchaseListener(context);
            BillingLogger logger;
            int errorCode;
            BillingResult errorResult;


                if (!billingClient.G()) {
                    logger = billingClient.f;
                    errorCode = 2;
                    errorResult = com.android.billingclient.api.d_2.l;
                    logger.logError(BillingEvents.createFailure(errorCode, 9, errorResult));
                    purchaseListener.onPurchasesGranted(errorResult, ImmutableItems.EMPTY);
                } else if (!TextUtils.isEmpty("inapp")) {
                        // A null return from M is treated as failure: the result from K() is
                        // logged with code 25 and passed on with an empty list.
                        if (billingClient.M(new QueryPurchasesCall(billingClient, purchaseListener), 30000L, new QueryPurchasesTimeoutTask(billingClient, purchaseListener, 0), billingClient.I()) == null) {
                            BillingResult result = billingClient.K();
                            billingClient.f.logError(BillingEvents.createFailure(25, 9, result));
                            purchaseListener.onPurchasesGranted(result, ImmutableItems.EMPTY);
                        }
                } else {
                    BillingLog.warn("BillingClient", "Please provide a valid product type.");
                    logger = billingClient.f;
                    errorCode = 50;
                    errorResult = com.android.billingclient.api.d_2.g;
                    logger.logError(BillingEvents.createFailure(errorCode, 9, errorResult));
                    purchaseListener.onPurchasesGranted(errorResult, ImmutableItems.EMPTY);
                }

        }
    }

    /**
     * Asks for details of one in-app product and passes a SkuPriceHandler keyed by the same sku as
     * the callback. That handler posts a price to priceData only when the sku is one_time. Nothing
     * is requested while billingClient is null.
     */
    private void setPriceChangeListener(String sku) {
        Intrinsics.checkNotNullParameter(sku, "key");
        ArrayList arrayList = new ArrayList<String>();
        arrayList.add(sku);
        arrayList = new ArrayList(arrayList);
        if (billingClient != null) {
            SkuDetailsParams skuDetailsParams = new SkuDetailsParams();
            skuDetailsParams.skuType = "inapp";
            skuDetailsParams.skusList = arrayList;
            billingClient.H(skuDetailsParams, new SkuPriceHandler(sku));
        }
    }

    public static final class ConnectionGuard {
    }
}
