package app.metrics;

/**
 * Looks up a value by string key and returns it untyped.
 */
public interface PropertyLookup {
   Object lookup(String key);
}
