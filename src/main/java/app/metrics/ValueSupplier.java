package app.metrics;

/**
 * Generic supplier interface, implemented by MemoizedSupplier and by the flag suppliers.
 */
public interface ValueSupplier<T> {
   T get();
}
