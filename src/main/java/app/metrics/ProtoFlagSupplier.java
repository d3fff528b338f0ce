package app.metrics;

public final class ProtoFlagSupplier implements ValueSupplier {
   public static ProtoFlagSupplier INSTANCE = new ProtoFlagSupplier();
   /**
    * Singleton whose get returns the ProtoFlag held inside a memoized constant supplier.
    */
   public final ValueSupplier<ProtoToggle> supplier = SupplierUtil.memoize(new ConstantSupplier<>(new ProtoFlag()));

   public final Object get() {
      return supplier.get();
   }
}
