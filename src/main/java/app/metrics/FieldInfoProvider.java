package app.metrics;

/**
 * Exposes a message's structure and whether it follows proto3 rules.
 */
public interface FieldInfoProvider {
   boolean isProto3();

   MessageStructure getStructure();
}
