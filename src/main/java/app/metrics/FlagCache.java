package app.metrics;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide flag cache version; invalidating makes every flag read again.
 */
public final class FlagCache {
   public static final AtomicInteger VERSION = new AtomicInteger();

   public static void invalidateAll() {
      // Atomic, so concurrent invalidations each bump the version and none is lost.
      VERSION.incrementAndGet();
   }
}
