/*
 * Gives the app's copies of transport-runtime lambdas the store members they call. recordDropped
 * passes straight to the wrapped library store, while loadEvents queries the database itself.
 * loadEvents first resolves the transport context to a row id in transport_contexts. It then reads
 * up to limit rows of events for that id, taking each payload inline or rebuilding it from
 * event_payloads chunks. tryWithCursor closes each cursor it is given, even when the callback
 * throws.
 */
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The members of transport-runtime's SQLite event store that the app's copies of its lambdas use.
 * Its public member hands on to the real store; the private and package-private ones (the function
 * type, metadata, cursor helper, encoding, batch size and the event query) are written here.
 */
public final class SQLiteEventStore {
    /**
     * A single-method type, so the query callbacks can be written as lambdas.
     */
    public interface Function<T, U> {
        U apply(T argument);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Holds the batch size given to the outer constructor; nothing in this class changes it
     * afterwards.
     */
    public static final class Config {
        private final int loadBatchSize;

        Config(int loadBatchSize) {
            this.loadBatchSize = loadBatchSize;
        }

        public int getLoadBatchSize() {
            return loadBatchSize;
        }
    }

    /**
     * The encoding used for events whose payload_encoding column is null.
     */
    public static final Encoding ENCODING = Encoding.of("proto");

    public final com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store;
    public final Config config;

    public SQLiteEventStore(com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store,
            int loadBatchSize) {
        this.store = store;
        this.config = new Config(loadBatchSize);
    }

    /**
     * Returns whatever function returns. The finally block closes the cursor on a normal return
     * and on an exception, and the exception still propagates.
     */
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Delegates to the library store with the same three arguments.
     */
    public void recordDropped(long count, LogEventDropped.Reason reason, String logSource) {
        store.recordLogEventDropped(count, reason, logSource);
    }

    /** Up to {@code limit} stored events of exactly this transport context (backend, priority, extras). */
    public List<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        // The list stays empty when no transport_contexts row matches the context.
        List<PersistedEvent> events = new ArrayList<>();
        List<String> args = new ArrayList<>();
        args.add(context.getBackendName());
        // Priority is stored as its integer mapping, so it is bound here as that number's text.
        args.add(String.valueOf(PriorityMapping.toInt(context.getPriority())));
        // A null extras must be matched with "is null", because "extras = ?" never matches a NULL
        // column in SQL.
        String where = "backend_name = ? and priority = ? and extras is null";
        if (context.getExtras() != null) {
            where = "backend_name = ? and priority = ? and extras = ?";
            // Non-null extras are compared as Base64.DEFAULT text, so a row matches only if its
            // column holds that same encoded form.
            args.add(Base64.encodeToString(context.getExtras(), Base64.DEFAULT));
        }
        // Only the first matching row is used. With no match, the lambda returns null and the
        // method returns the empty list.
        Long contextId = tryWithCursor(db.query("transport_contexts", new String[]{"_id"}, where,
                args.toArray(new String[0]), null, null, null), c -> c.moveToNext() ? c.getLong(0) : null);
        if (contextId == null) {
            return events;
        }
        String[] columns = {"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"};
        // limit is passed as the SQL LIMIT text, so a limit of 50 reads at most 50 events. With no
        // orderBy, SQLite decides which rows come first.
        tryWithCursor(db.query("events", columns, "context_id = ?", new String[]{contextId.toString()},
                null, null, null, String.valueOf(limit)), c -> {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                Encoding encoding = c.getString(4) == null ? ENCODING : Encoding.of(c.getString(4));
                // A non-zero inline value (column 7) means the whole payload is in column 5. Zero
                // means it is split across event_payloads rows, which readPayload reads while this
                // cursor is still open.
                byte[] payload = c.getInt(7) != 0 ? c.getBlob(5) : readPayload(db, id);
                EventInternal.Builder event = EventInternal.builder().setTransportName(c.getString(1))
                        .setEventMillis(c.getLong(2)).setUptimeMillis(c.getLong(3))
                        .setEncodedPayload(new EncodedPayload(encoding, payload));
                // code is optional: a NULL column leaves the builder's code unset instead of
                // setting 0.
                if (!c.isNull(6)) {
                    event.setCode(c.getInt(6));
                }
                events.add(PersistedEvent.create(id, context, event.build()));
            }
            // The events list carries the result; the callback returns null only because Function
            // requires a return value.
            return null;
        });
        return events;
    }

    /**
     * Joins one event's chunk blobs in sequence_num order. For example, chunks of 3 and then 2
     * bytes give a 5-byte array. An event with no chunk rows gives an empty array.
     */
    private static byte[] readPayload(SQLiteDatabase db, long eventId) {
        return tryWithCursor(db.query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), c -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (c.moveToNext()) {
                byte[] chunk = c.getBlob(0);
                bytes.write(chunk, 0, chunk.length);
            }
            return bytes.toByteArray();
        });
    }
}
