/*
 * Handles two callbacks around one constructor argument. As a product-details listener, target is
 * the requested sku, and the first result's price goes to AppConfig.priceData. As a cursor
 * function, target is an SQLiteEventStore that records dropped-event counts per log source.
 */
package app.billing;

import android.database.Cursor;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Objects;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import persistence.SQLiteEventStore;

import purchases.SkuDetailsResponseListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.datatransport.Encoding;

public final class SkuPriceHandler implements SkuDetailsResponseListener, SQLiteEventStore.Function {
    @Override
    public final void onSkuDetails(BillingResult billingResult, List list) {
        String key = (String) target;
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Null or empty lists are ignored, and only the first entry is read; any sku other than
        // one_time posts nothing.
        if (list != null && list.size() > 0) {
            if (Intrinsics.areEqual(key, AppConfig.oneTimeSku)) {
                AppConfig.priceData.postValue(((SkuDetails) list.get(0)).b.optString("price"));
            }
        }
    }

    public final Object target;


    @Override
    public Object apply(Object argument) {
        SQLiteEventStore store = (SQLiteEventStore) target;
        Cursor cursor = (Cursor) argument;
        Encoding encoding = SQLiteEventStore.ENCODING;
        Objects.requireNonNull(store);
        // Each row gives a count in column 0 and a log source in column 1, recorded as dropped for
        // MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
            store.recordDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource);
        }
        return null;
    }

    public SkuPriceHandler(Object obj) {
        this.target = obj;
    }

}
