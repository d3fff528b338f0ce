package app.metrics;

/**
 * Singleton whose get returns the StringReaderFlag held inside a memoized constant supplier.
 */
public final class StringReaderFlagSupplier implements ValueSupplier {
   public static StringReaderFlagSupplier INSTANCE = new StringReaderFlagSupplier();
   public final ValueSupplier<StringReaderToggle> supplier = SupplierUtil.memoize(new ConstantSupplier<>(new StringReaderFlag()));

   public final Object get() {
      return supplier.get();
   }
}
