package app.metrics;

/**
 * Supplier helpers.
 */
public final class SupplierUtil {
   /**
    * Wraps the delegate so that it is asked only once.
    */
   public static <T> ValueSupplier<T> memoize(ValueSupplier<T> delegate) {
      // Returns a new wrapper on every call, even for the same delegate.
      return new MemoizedSupplier<>(delegate);
   }
}
