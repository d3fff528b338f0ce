package app.metrics;

/**
 * Accepts a number exactly when MeasurementMessage.Kind.forNumber finds a constant for it, so
 * unknown numbers are rejected.
 */
public final class EnumValidator implements EnumVerifier {
   public static final EnumValidator INSTANCE = new EnumValidator();

   public final boolean isValidNumber(int number) {
      boolean valid;
      if (MeasurementMessage.Kind.forNumber(number) != null) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
