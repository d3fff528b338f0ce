package app.metrics;

/**
 * Singleton whose get returns the SyntheticDataMitigationFlag, typed as its toggle interface, held
 * inside a memoized constant supplier.
 */
public final class SyntheticDataMitigationFlagSupplier implements ValueSupplier {
   public static SyntheticDataMitigationFlagSupplier INSTANCE = new SyntheticDataMitigationFlagSupplier();
   public final ValueSupplier<SyntheticDataMitigationToggle> supplier = SupplierUtil.memoize(new ConstantSupplier<>(new SyntheticDataMitigationFlag()));

   public final Object get() {
      return this.supplier.get();
   }
}
