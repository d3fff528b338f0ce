/*
 * Abstract response carrying a status and a wait before the next request. fatalError builds a
 * FATAL_ERROR response with -1 as the wait.
 */
package backend;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BackendResponse {
    public static BackendResponse fatalError() {
        return new BackendResponseValue(Status.FATAL_ERROR, -1L);
    }

    public enum Status {
        OK,

        TRANSIENT_ERROR,

        FATAL_ERROR
    }

    public abstract Status status();

    public abstract long nextRequestWaitMillis();
}
