package app.metrics;

import android.os.Bundle;

/**
 * Receives a service reply as a bundle (null on failure).
 */
public interface BundleReceiver {
   /**
    * Implementations must accept null, which signals a failed request.
    */
   void send(Bundle bundle);
}
