package app.metrics;

import java.io.IOException;

/**
 * A protocol message could not be parsed.
 */
public class ProtoException extends IOException {
   /** Error code of a wire-type failure. */
   public static final int CODE = 0;

   public ProtoException(String message) {
      super(message);
   }
}
