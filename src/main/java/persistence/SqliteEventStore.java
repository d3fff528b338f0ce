package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

import task.priority.PriorityMapping;

/**
 * The event store's SQLite helpers.
 */
public final class SqliteEventStore {
    /**
     * A step that maps one value (a database or a cursor) to a result.
     */
    public interface Function<T, U> {
        U apply(T input);
    }

    private final EventStoreSchema schema;

    public SqliteEventStore(EventStoreSchema schema) {
        this.schema = schema;
    }

    public SQLiteDatabase getDb() {
        // Opens the database on first use, which can run EventStoreSchema's onCreate or onUpgrade.
        return schema.getWritableDatabase();
    }

    /** The stored id of the transport context, or null when it has none. */
    public Long getTransportContextId(SQLiteDatabase db, TransportContext transportContext) {
        // The priority is compared as its mapped number, passed as a string since rawQuery takes
        // only string arguments.
        return (Long) tryWithCursor(db.rawQuery(
                "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[] {transportContext.getBackendName(),
                        String.valueOf(PriorityMapping.priorityToValue(transportContext.getPriority()))}),
                new CursorFunction(0));
    }

    /** Applies the function to the cursor and always closes the cursor. */
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        // The finally closes the cursor even when the function throws; the function must not keep
        // the cursor after returning.
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
