package persistence;

import java.io.Closeable;

/**
 * Persistent store for transport events.
 */
public interface EventStore extends Closeable {

    /**
     * Save an event for a transport context.
     *
     * @return a new persisted event.
     */
    AbstractPersistedEvent persist(
            z2.i_2 transportContext, z2.f_2 event);

    /**
     * Loads known contexts.
     */
    Iterable<z2.i_2> loadActiveContexts();

    /**
     * Loads events for a transport context.
     */
    Iterable<AbstractPersistedEvent> loadEvents(z2.i_2 transportContext);

    /**
     * Removes the given persisted events.
     */
    void deleteEvents(Iterable<AbstractPersistedEvent> events);

    /**
     * Returns an int count.
     */
    int cleanUp();

    /** true if there are any events for the transport context. */
    boolean hasPendingEvents(z2.i_2 transportContext);

    /**
     * Records a failure for each given event.
     */
    void recordFailure(Iterable<AbstractPersistedEvent> events);

    /**
     * Stores the timestamp for this context. getNextCallTime reads it back.
     */
    void recordNextCallTime(z2.i_2 transportContext, long nextCallTimestamp);

    long getNextCallTime(z2.i_2 transportContext);

}
