package app.metrics;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Lazy wrapper that is safe across threads. The first get runs the delegate once under a lock,
 * keeps the result and drops the delegate. Later calls read the stored value without locking.
 */
public final class MemoizedSupplier<T> implements ValueSupplier<T> {
   public volatile ValueSupplier<T> delegate;
   @NullableDecl
   public T value;
   /**
    * Written after value, so a thread that sees this volatile flag as true also sees the stored
    * value.
    */
   public volatile boolean initialized;

   public MemoizedSupplier(ValueSupplier<T> delegate) {
      Objects.requireNonNull(delegate);
      this.delegate = delegate;
   }

   public final T get() {
      // The unlocked check skips the lock once the value is set. The second check, inside the
      // lock, stops two racing threads from both calling the delegate. If the delegate throws,
      // nothing is stored and the next get tries again.
      if (!this.initialized) {
         synchronized(this) {
            if (!this.initialized) {
               T result = this.delegate.get();
               this.value = result;
               this.initialized = true;
               // Drops the delegate so it can be collected; toString also uses null here to tell
               // that the value has been computed.
               this.delegate = null;
               return result;
            }
         }
      }

      return this.value;
   }

   /**
    * Before the first get this shows the delegate; afterwards the delegate is null, so it shows
    * the stored value instead.
    */
   public final String toString() {
      Object source = this.delegate;
      if (source == null) {
         String valueText = String.valueOf(this.value);
         StringBuilder builder = new StringBuilder(valueText.length() + 25);
         builder.append("<supplier that returned ");
         builder.append(valueText);
         builder.append(">");
         source = builder.toString();
      }

      String sourceText = String.valueOf(source);
      StringBuilder result = new StringBuilder(sourceText.length() + 19);
      result.append("Suppliers.memoize(");
      result.append(sourceText);
      result.append(")");
      return result.toString();
   }
}
