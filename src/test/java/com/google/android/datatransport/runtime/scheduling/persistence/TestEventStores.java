/*
 * Builds an SQLiteEventStore over a billing-test.db schema with both clocks fixed at the given
 * time, and hands out its database; it sits in the store's package to reach its package-private
 * members.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** A real event store (package-private constructor). */
public final class TestEventStores {
    public static SQLiteEventStore create(Context context, long now) {
        return new SQLiteEventStore(() -> now, () -> now, EventStoreConfig.DEFAULT,
                new SchemaManager(context, "billing-test.db", SchemaManager.SCHEMA_VERSION), () -> "app");
    }

    public static SQLiteDatabase db(SQLiteEventStore store) {
        return store.getDb();
    }
}
