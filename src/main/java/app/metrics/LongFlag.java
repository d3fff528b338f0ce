package app.metrics;

/**
 * A long-valued flag left at its default, 0.
 */
public final class LongFlag implements LongValueSupplier {
   /**
    * Always 0, whatever flag source exists.
    */
   public final long getLong() {
      return 0L;
   }
}
