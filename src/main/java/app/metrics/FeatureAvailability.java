package app.metrics;

/**
 * Two boolean queries: whether a feature is available, and whether it is enabled.
 */
public interface FeatureAvailability {
   boolean isAvailable();

   boolean isEnabled();
}
