/*
 * Serves four callback roles, each reading the single constructor argument as a different type.
 * That argument may be a ProviderHolder for deferred listener registration, an EventStore for
 * cleanup, a Map that collects event metadata rows, or a Context for granting premium. Each method
 * casts target when called, so a method that does not match the object passed in throws
 * ClassCastException.
 */
package app.billing;

import android.content.Context;
import android.database.Cursor;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import components.ProviderHolder;

import com.google.firebase.inject.Deferred;
import deferred.PendingDeferred;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import persistence.SQLiteEventStore;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.Encoding;

public final class PurchaseListener implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred {
    public final Object target;


    @Override
    public final void whenAvailable(Deferred.DeferredHandler listener) {
        // Under the holder's lock, a listener is also recorded in pendingListeners while the
        // delegate is still a PendingDeferred; in both cases it is then passed to the delegate.
        ProviderHolder holder = (ProviderHolder) target;
        synchronized (holder)
        {
            if (holder.delegate instanceof PendingDeferred)
            {
                holder.pendingListeners.add(listener);
            }
            holder.delegate.whenAvailable(listener);
        }
    }

    @Override
    public final Object execute() {
        return ((EventStore) target).cleanUp();
    }

    @Override

    public Object apply(Object argument) {
        // Expects rows of event id, name and value. It groups them into the map as one Set of
        // Metadata per id, creating the set on the first row for that id.
        Map map = (Map) target;
        Cursor cursor = (Cursor) argument;
        Encoding encoding = SQLiteEventStore.ENCODING;
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // The long id is boxed to Long, so map keys are Long values, matching the lookups by
            // event id in PurchaseResultHandler.
            Set hashSet = (Set) map.get(eventId);
            if (hashSet == null) {
                hashSet = new HashSet();
                map.put(eventId, hashSet);
            }
            hashSet.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Sets the premium preference and AppConfig.premium when any purchase lists one_time. Only the
     * list decides; on AppConfig's failure paths the list is empty, so nothing changes.
     */
    public final void onPurchasesGranted(BillingResult billingResult, List list) {
        Context context = (Context) target;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(billingResult, "p0");
        Intrinsics.checkNotNullParameter(list, "purchases");
        for (Purchase purchase : (List<Purchase>) list) {
            List<String> products = purchase.a();
            if (products.contains(AppConfig.oneTimeSku)) {
                context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("premium", true).apply();
                AppConfig.premium = true;
            }
        }
    }


    public PurchaseListener(Object obj) {
        this.target = obj;
    }

}
