package app.metrics;

/**
 * A toggle built lazily by ProtoFlagSupplier.
 */
public interface ProtoToggle {
}
