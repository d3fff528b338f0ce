/*
 * Contract for a backend: prepareEvents maps one event to another, and send turns a request into a
 * response.
 */
package backend;

import com.google.android.datatransport.runtime.EventInternal;

public interface BackendClient {
  EventInternal prepareEvents(EventInternal event);

  BackendResponse send(BackendRequest request);
}
