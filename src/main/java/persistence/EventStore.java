package persistence;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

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
    PersistedEvent persist(
            TransportContext transportContext, EventInternal event);

    /**
     * Loads known contexts.
     */
    Iterable<TransportContext> loadActiveContexts();

    /**
     * Loads events for a transport context.
     */
    Iterable<PersistedEvent> loadEvents(TransportContext transportContext);

    /**
     * Removes the given persisted events.
     */
    void deleteEvents(Iterable<PersistedEvent> events);

    /**
     * Returns an int count.
     */
    int cleanUp();

    /** true if there are any events for the transport context. */
    boolean hasPendingEvents(TransportContext transportContext);

    /**
     * Records a failure for each given event.
     */
    void recordFailure(Iterable<PersistedEvent> events);

    /**
     * Stores the timestamp for this context. getNextCallTime reads it back.
     */
    void recordNextCallTime(TransportContext transportContext, long nextCallTimestamp);

    long getNextCallTime(TransportContext transportContext);

}
