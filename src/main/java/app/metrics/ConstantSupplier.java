package app.metrics;

/**
 * Always supplies the instance it was made with.
 */
public final class ConstantSupplier<T> implements ValueSupplier<T> {
   public final T instance;

   public ConstantSupplier(T instance) {
      this.instance = instance;
   }

   public final T get() {
      return this.instance;
   }

   /**
    * The text names Suppliers.ofInstance, not this class, and includes the instance's own
    * toString.
    */
   public final String toString() {
      return "Suppliers.ofInstance(" + this.instance + ")";
   }
}
