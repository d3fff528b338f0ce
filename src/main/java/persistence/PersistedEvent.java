package persistence;

import java.util.Objects;

/**
 * An event's ID, its transport context and the event itself.
 */
public final class PersistedEvent extends AbstractPersistedEvent {
    public final long id;
    public final z2.i_2 transportContext;
    public final z2.f_2 event;

    /**
     * A null transportContext or event throws NullPointerException. The id is not checked.
     */
    public PersistedEvent(long id, z2.i_2 transportContext, z2.f_2 event) {
        this.id = id;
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
        // Compares through the AbstractPersistedEvent getters, so any implementation with an equal
        // id, context and event is equal.
        if (o instanceof AbstractPersistedEvent) {
            AbstractPersistedEvent that = (AbstractPersistedEvent) o;
            return id == that.getId()
                    && transportContext.equals(that.getTransportContext())
                    && event.equals(that.getEvent());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The id is folded from long to int by XORing its high and low halves, then combined with
        // 1000003 like the other fields.
        return (((int) (id ^ id >>> 32) ^ 1000003) * 1000003 ^ transportContext.hashCode()) * 1000003
                ^ event.hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.b_2.b("PersistedEvent{id=").append(id)
                .append(", transportContext=").append(transportContext)
                .append(", event=").append(event).append("}").toString();
    }

    @Override
    public final z2.f_2 getEvent() {
        return event;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final z2.i_2 getTransportContext() {
        return transportContext;
    }
}
