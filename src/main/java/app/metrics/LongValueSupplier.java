package app.metrics;

/**
 * Supplies one long value; AppHelper.getCurrentValue reads the long flag through it.
 */
public interface LongValueSupplier {
   long getLong();
}
