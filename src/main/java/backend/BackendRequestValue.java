/*
 * Concrete BackendRequest that stores both parts as given. Equality and hashing compare the extras
 * array by content, not by reference.
 */
package backend;

import com.google.android.datatransport.runtime.EventInternal;

import java.util.Arrays;

public final class BackendRequestValue extends BackendRequest {
    public final Iterable<EventInternal> events;
    public final byte[] extras;

    public BackendRequestValue(Iterable<EventInternal> events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendRequest) {
            BackendRequest other = (BackendRequest) o;
            // Accepts any BackendRequest and reads the field directly when the other side is this
            // class. events must be non-null here. Arrays.equals treats two null extras as equal.
            return events.equals(other.events())
                    && Arrays.equals(extras, other instanceof BackendRequestValue ? ((BackendRequestValue) other).extras : other.extras());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplication binds tighter than xor, so this is ((events hash ^ 1000003) * 1000003) ^
        // content hash of extras. This keeps it consistent with equals.
        return (events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras);
    }

    @Override
    public final String toString() {
        return "BackendRequest{events=" + events + ", extras=" + Arrays.toString(extras) + "}";
    }

    @Override
    public final Iterable<EventInternal> events() {
        return events;
    }

    @Override
    public final byte[] extras() {
        return extras;
    }
}
