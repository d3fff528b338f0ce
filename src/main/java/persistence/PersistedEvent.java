/*
 * Immutable value pairing a stored event's numeric id with its transport context and event,
 * implementing the datatransport PersistedEvent getters. The constructor rejects a null context or
 * event, which lets equals, hashCode and toString use both without null checks.
 */
package persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.Objects;

/**
 * An event's ID, its transport context and the event itself.
 */
public final class PersistedEvent extends com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent {
    /**
     * Any long is accepted, including zero and negative values.
     */
    public final long id;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        // A null argument throws NullPointerException with this message, so no instance with a
        // null context or event is ever returned.
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent getters, so any implementation with an equal
        // id, context and event is equal.
        if (o instanceof com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) {
            com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent that = (com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) o;
            return id == that.getId()
                    && transportContext.equals(that.getTransportContext())
                    && event.equals(that.getEvent());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The id is folded to an int by xoring its halves, so ids 0 and 4294967297 both fold to 0
        // and hash alike when context and event match, yet equals still tells them apart by
        // comparing the full long.
        return (((int) (id ^ id >>> 32) ^ 1000003) * 1000003 ^ transportContext.hashCode()) * 1000003
                ^ event.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("PersistedEvent{id=").append(id)
                .append(", transportContext=").append(transportContext)
                .append(", event=").append(event).append("}").toString();
    }

    @Override
    public final EventInternal getEvent() {
        return event;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final TransportContext getTransportContext() {
        return transportContext;
    }
}
