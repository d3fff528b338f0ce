package app.metrics;

public final class LongFlagSupplier implements ValueSupplier {
   /**
    * Singleton whose get returns the LongFlag, typed as a LongValueSupplier, held inside a
    * memoized constant supplier.
    */
   public static LongFlagSupplier INSTANCE = new LongFlagSupplier();
   public final ValueSupplier<LongValueSupplier> supplier = SupplierUtil.memoize(new ConstantSupplier<>(new LongFlag()));

   public final Object get() {
      return supplier.get();
   }
}
