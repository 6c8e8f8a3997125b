/*
 * Tests wrap a real SQLiteEventStore in persistence.SQLiteEventStore and check that
 * PurchaseResultHandler, SkuPriceHandler and PurchaseListener reproduce the real store's batch
 * loading, dropped-event metrics and cleanup. Events are written straight into the real store, and
 * results are compared against what that store itself returns.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.TestEventStores;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreRolesTest {
    /**
     * One day in milliseconds; every event time below is a whole multiple of it.
     */
    static final long DAY = 86_400_000L;
    final SQLiteEventStore real = TestEventStores.create(RuntimeEnvironment.getApplication(), 30 * DAY);
    final persistence.SQLiteEventStore store = new persistence.SQLiteEventStore(real, 200);
    final TransportContext context = TransportContext.builder().setBackendName("b").setPriority(Priority.DEFAULT).build();

    /**
     * Builds an event whose name is also its payload bytes; null metadata adds no key, so the
     * batch must still load events that carry none.
     */
    static EventInternal event(String name, long millis, String metadata) {
        EventInternal.Builder builder = EventInternal.builder().setTransportName(name).setEventMillis(millis)
                .setUptimeMillis(millis).setEncodedPayload(new EncodedPayload(Encoding.of("proto"), name.getBytes()));
        return metadata == null ? builder.build() : builder.addMetadata("key", metadata).build();
    }

    @Test
    public void loadBatchJoinsMetadataAcrossPriorities() {
        real.persist(context, event("a", 30 * DAY, "1"));
        real.persist(context, event("b", 30 * DAY, null));
        // Persisted under HIGHEST priority yet expected in the default context's batch, which is
        // why three events are counted.
        real.persist(context.withPriority(Priority.HIGHEST), event("c", 30 * DAY, "3"));
        // The handler works on the raw database and must return the same events, in the same order
        // and with the same metadata, as loadBatch.
        List<PersistedEvent> loaded = (List<PersistedEvent>) new PurchaseResultHandler(store, context).apply(TestEventStores.db(real));
        List<PersistedEvent> expected = new ArrayList<>();
        real.loadBatch(context).forEach(expected::add);
        assertEquals(3, loaded.size());
        assertEquals(expected, loaded);
    }

    @Test
    public void droppedCountsAreRecordedAndCleanUpRuns() {
        // One row of four events dropped for the log source named source; the handler records them
        // in the client metrics with reason MESSAGE_TOO_OLD.
        MatrixCursor cursor = new MatrixCursor(new String[]{"count", "transport_name"});
        cursor.addRow(new Object[]{4, "source"});
        new SkuPriceHandler(store).apply(cursor);
        cursor.close();
        LogSourceMetrics metrics = real.loadClientMetrics().getLogSourceMetricsList().get(0);
        assertEquals("source", metrics.getLogSource());
        assertEquals(4, metrics.getLogEventDroppedList().get(0).getEventsDroppedCount());
        assertEquals(LogEventDropped.Reason.MESSAGE_TOO_OLD, metrics.getLogEventDroppedList().get(0).getReason());

        // One event stamped one day in and one stamped thirty days in; execute on the real store
        // is expected to return 1.
        real.persist(context, event("old", DAY, null));
        real.persist(context, event("new", 30 * DAY, null));
        assertEquals(1, new PurchaseListener(real).execute());
    }
}
