package app.metrics;

/**
 * The field layout of a message.
 */
public interface MessageStructure {
}
