package app.metrics;

/**
 * Maps wire numbers to the values of enum T.
 */
public interface EnumLiteMap<T> {
}
