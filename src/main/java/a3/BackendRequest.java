package a3;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BackendRequest {
    /**
     * Implementations return the events and any extra bytes to send together.
     */
    public abstract Iterable<z2.f_2> events();

    public abstract byte[] extras();
}
