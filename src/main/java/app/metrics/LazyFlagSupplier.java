package app.metrics;

/**
 * Singleton whose get returns the LazyFlag held inside a memoized constant supplier.
 */
public final class LazyFlagSupplier implements ValueSupplier {
   public static LazyFlagSupplier INSTANCE = new LazyFlagSupplier();
   public final ValueSupplier<LazyToggle> supplier = SupplierUtil.memoize(new ConstantSupplier<>(new LazyFlag()));

   public final Object get() {
      return supplier.get();
   }
}
