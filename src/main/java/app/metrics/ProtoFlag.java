package app.metrics;

/**
 * The lazily built toggle handed out by ProtoFlagSupplier.
 */
public final class ProtoFlag implements ProtoToggle {
}
