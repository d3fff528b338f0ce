package app.metrics;

import java.io.IOException;

/**
 * A protocol message could not be parsed.
 */
public class ProtoException extends IOException {
   /**
    * An IOException, so callers that handle IO failures also catch parse failures.
    */
   public ProtoException(String message) {
      super(message);
   }
}
