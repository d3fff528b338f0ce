package app.metrics;

/**
 * An optional value: present with a value, or absent.
 */
public abstract class BaseOptional<T> {
   /**
    * Only meaningful when isPresent() is true; subclasses decide what happens otherwise.
    */
   public abstract T get();

   public abstract boolean isPresent();
}
