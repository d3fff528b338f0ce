package app.metrics;

/**
 * A toggle built lazily by LazyFlagSupplier.
 */
public interface LazyToggle {
}
