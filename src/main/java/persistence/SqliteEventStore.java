package persistence;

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
}
