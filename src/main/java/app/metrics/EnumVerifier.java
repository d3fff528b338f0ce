package app.metrics;

/**
 * Tells whether a wire number is a known enum value.
 */
public interface EnumVerifier {
   /**
    * Unknown numbers give false; the caller decides what to do with them.
    */
   boolean isValidNumber(int number);
}
