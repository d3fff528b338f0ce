package app.metrics;

/**
 * Singleton supplying the rollout toggle through a memoized constant supplier.
 */
public final class FirebaseRolloutFlagSupplier implements ValueSupplier {
   public static FirebaseRolloutFlagSupplier INSTANCE = new FirebaseRolloutFlagSupplier();
   public final ValueSupplier<FirebaseRolloutToggle> supplier = SupplierUtil.memoize(new ConstantSupplier<>(new FirebaseRolloutFlag()));

   /**
    * Fetches the toggle through the singleton and runs its initialize hook; returns true whenever
    * that hook returns normally.
    */
   public static boolean initialize() {
      ((FirebaseRolloutToggle)INSTANCE.get()).initialize();
      return true;
   }

   public final Object get() {
      return this.supplier.get();
   }
}
