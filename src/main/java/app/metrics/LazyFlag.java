package app.metrics;

/**
 * The lazily built toggle handed out by LazyFlagSupplier.
 */
public final class LazyFlag implements LazyToggle {
}
