package app.metrics;

/**
 * A single boolean flag value, read through getValue.
 */
public interface FlagValue {
   boolean getValue();
}
