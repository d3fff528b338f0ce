/*
 * Singleton whose get returns the DefaultFlagValue held inside a memoized constant supplier.
 */
package app.metrics;

public final class BooleanFlagSupplier implements ValueSupplier {
   public static BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();
   public final ValueSupplier<FlagValue> supplier = SupplierUtil.memoize(new ConstantSupplier<>(new DefaultFlagValue()));

   public final Object get() {
      return supplier.get();
   }
}
