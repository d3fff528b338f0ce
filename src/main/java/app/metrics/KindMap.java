package app.metrics;

/**
 * EnumLiteMap type for MeasurementMessage.Kind; it declares no members of its own.
 */
public final class KindMap implements EnumLiteMap<MeasurementMessage.Kind> {
}
