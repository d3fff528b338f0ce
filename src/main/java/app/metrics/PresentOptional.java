package app.metrics;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * An optional that always holds a value. Equality and hashing come from the wrapped value, so that
 * value must be non-null.
 */
public final class PresentOptional<T> extends BaseOptional<T> {
   public final T value;

   public PresentOptional(T value) {
      this.value = value;
   }

   /**
    * Equal only to another PresentOptional whose value equals this one's.
    */
   public final boolean equals(@NullableDecl Object other) {
      if (other instanceof PresentOptional) {
         Object ownValue = this.value;
         other = ((PresentOptional)other).value;
         return ownValue.equals(other);
      } else {
         return false;
      }
   }

   public final T get() {
      return this.value;
   }

   public final int hashCode() {
      // The value's hash plus a fixed constant, so equal values give equal hashes.
      return this.value.hashCode() + 1502476572;
   }

   public final boolean isPresent() {
      return true;
   }

   public final String toString() {
      String text = String.valueOf(this.value);
      StringBuilder builder = new StringBuilder(text.length() + 13);
      builder.append("Optional.of(");
      builder.append(text);
      builder.append(")");
      return builder.toString();
   }
}
