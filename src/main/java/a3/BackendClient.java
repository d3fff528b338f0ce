package a3;

/**
 * Events are prepared first and then sent as one request.
 */
public interface BackendClient {
  z2.f_2 prepareEvents(z2.f_2 eventPage);

  BackendResponse send(BackendRequest request);
}
