package app.metrics;

/**
 * Synthetic data mitigation toggle.
 */
public interface SyntheticDataMitigationToggle {
   /**
    * Has no initialize step, unlike FirebaseRolloutToggle.
    */
   boolean isEnabled();
}
