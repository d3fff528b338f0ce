package app.metrics;

/**
 * How a message class is written and read.
 */
public interface MessageSchema {
}
