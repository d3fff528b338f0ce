package app.metrics;

/**
 * Writes message fields; CodedWriter writes them to a CodedOutput.
 */
public interface Writer {
}
