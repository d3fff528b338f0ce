/*
 * Value type pairing an iterable of events with an extras byte array; BackendRequestValue is its
 * concrete form.
 */
package backend;

import com.google.android.datatransport.runtime.EventInternal;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BackendRequest {
    public abstract Iterable<EventInternal> events();

    public abstract byte[] extras();
}
