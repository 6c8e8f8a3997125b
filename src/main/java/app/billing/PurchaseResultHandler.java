/*
 * Two separate roles share one class and its two untyped constructor arguments, cast on use.
 * AppConfig builds it with itself and a Context for onPurchasesUpdated, which turns completed
 * one_time purchases into a stored premium flag, a LiveData update and a toast. It then
 * acknowledges unacknowledged purchases through the shared client. Built with an SQLiteEventStore
 * and a TransportContext, apply loads up to one batch of persisted events across priorities and
 * attaches their metadata rows, grouped by PurchaseListener.
 */
package app.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import events.BillingEvents;

import internal.BillingLog;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONObject;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import persistence.SQLiteEventStore;

import purchases.AcknowledgeCall;
import purchases.AcknowledgePurchaseParams;
import purchases.AcknowledgeTimeoutTask;
import purchases.BillingLogger;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.datatransport.Priority;

public final class PurchaseResultHandler implements SQLiteEventStore.Function {

    /**
     * Only response code 0 with a non-null list is processed; code 1 and every other code are just
     * logged.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        AppConfig appConfig = (AppConfig) owner;
        Context context = (Context) this.context;
        Intrinsics.checkNotNullParameter(appConfig, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.a;
        if (responseCode == 0 && list != null) {

            for (Purchase purchase : (List<Purchase>) list) {
                ProductJsonReader acknowledgeListener = ProductJsonReader.defaultInstance;
                // A missing purchaseState reads as 1, which maps to purchased.
                int state = purchase.c.optInt("purchaseState", 1);
                // A stored state of 4 is a pending purchase (2), anything else counts as purchased (1)
                int purchaseState = state != 4 ? 1 : 2;

                // Pending purchases skip both the premium grant and acknowledgement and only show
                // a toast.
                if (purchaseState == 1) {
                    // Both steps run once per product. The preference, LiveData and toast apply
                    // only to one_time, while acknowledgement is attempted for every product.
                    for (String product : purchase.a()) {
                        if (Intrinsics.areEqual(product, AppConfig.oneTimeSku)) {
                            // Save to sharedpreferences
                            context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("premium", true).apply();
                            AppConfig.premium = true;
                            AppConfig.premiumState.postValue(Boolean.TRUE);
                            Toast.makeText(context, "Purchased successfully", Toast.LENGTH_SHORT).show();
                        }

                        // A missing acknowledged key reads as true, so only purchases that
                        // explicitly report false are acknowledged.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject json = purchase.c;
                            // Uses "token", falling back to "purchaseToken" when that key is
                            // absent.
                            String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }

                            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                            params.purchaseToken = purchaseToken;
                            com.android.billingclient.api.a_2 billingClient = AppConfig.billingClient;
                            // With no client, nothing is acknowledged and the listener is not
                            // called.
                            if (billingClient != null) {
                                BillingLogger logger;
                                BillingResult result;

                                // Each failure branch logs its own code (2, 26, 27 or 25) with 3
                                // and the result, then passes that result to defaultInstance,
                                // which only logs it.
                                if (!billingClient.G()) {
                                    logger = billingClient.f;
                                    result = com.android.billingclient.api.d_2.l;
                                    logger.logError(BillingEvents.createFailure(2, 3, result));
                                    acknowledgeListener.onAcknowledged(result);
                                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                                    // Neither key present gives an empty string from optString,
                                    // which is rejected here with code 26 before l is checked.
                                    BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                                    logger = billingClient.f;
                                    result = com.android.billingclient.api.d_2.i;
                                    logger.logError(BillingEvents.createFailure(26, 3, result));
                                    acknowledgeListener.onAcknowledged(result);
                                } else if (!billingClient.l) {
                                    logger = billingClient.f;
                                    result = com.android.billingclient.api.d_2.b;
                                    logger.logError(BillingEvents.createFailure(27, 3, result));
                                    acknowledgeListener.onAcknowledged(result);
                                } else if (billingClient.M(new AcknowledgeCall(billingClient, params), 30000L, new AcknowledgeTimeoutTask(billingClient, acknowledgeListener, 0), billingClient.I()) == null) {
                                    // Reached when M returns null; the result from K() is reported
                                    // with code 25.
                                    result = billingClient.K();
                                    logger = billingClient.f;
                                    logger.logError(BillingEvents.createFailure(25, 3, result));
                                    acknowledgeListener.onAcknowledged(result);
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "Purchased dismissed", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (responseCode == 1) {
            Log.i("BillingTag", "getOldPurchases: User Cancelled");
        } else {
            Log.i("BillingTag", "getOldPurchases: Other Error");
        }

    }
    public final Object owner;
    public final Object context;

    @Override
    public Object apply(Object argument) {
        // Fills one batch of events: first those at the context's own priority, then each other
        // priority in Priority.values() order, asking only for the room left.
        SQLiteDatabase database = (SQLiteDatabase) argument;
        TransportContext transportContext = (TransportContext) this.context;

        SQLiteEventStore store = (SQLiteEventStore) owner;
        List<PersistedEvent> events = store.loadEvents(database, transportContext, store.config.getLoadBatchSize());
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.getPriority()) {
                // For example, with a batch size of 200 and 150 events loaded, the next priority
                // is asked for 50. Once 200 are loaded, the loop stops and later priorities are
                // not queried.
                int size = (store.config.getLoadBatchSize() - events.size());
                if (size <= 0) {
                    break;
                }
                events.addAll(store.loadEvents(database, transportContext.withPriority(priority), size));
            }
        }
        HashMap hashMap = new HashMap();
        // Produces a clause such as event_id IN (3,7,12); the ids are numbers, appended directly
        // with no selection arguments.
        StringBuilder sb = new StringBuilder("event_id");
        sb.append(" IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(events.get(i).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Metadata rows are grouped by event id into hashMap through PurchaseListener.apply, given
        // the query cursor by tryWithCursor.
        SQLiteEventStore.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new PurchaseListener(hashMap));
        // Events that have metadata are swapped in place, through the iterator, for rebuilt copies
        // carrying every key and value. Events without metadata stay as loaded, and list order is
        // kept.
        ListIterator<PersistedEvent> listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = listIterator.next();
            if (hashMap.containsKey(event.getId())) {
                EventInternal.Builder builder = event.getEvent().toBuilder();
                for (SQLiteEventStore.Metadata metadata : (Set<SQLiteEventStore.Metadata>) hashMap.get(event.getId())) {
                    builder.addMetadata(metadata.key, metadata.value);
                }
                listIterator.set(PersistedEvent.create(event.getId(), event.getTransportContext(), builder.build()));
            }
        }
        return events;
    }

    public PurchaseResultHandler(Object owner, Object context) {
        this.owner = owner;
        this.context = context;
    }

}
