package app.metrics;

/**
 * Gives the message schema for a class and reports whether a class is supported.
 */
public interface SchemaProvider {
   MessageSchema schemaFor(Class<?> messageClass);

   boolean isSupported(Class<?> messageClass);
}
