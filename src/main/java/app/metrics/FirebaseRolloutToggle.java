package app.metrics;

/**
 * Firebase feature rollout toggle: initialized, then asked whether it is on.
 */
public interface FirebaseRolloutToggle {
   void initialize();

   /**
    * Meant to be asked after initialize(); this interface does not enforce that order.
    */
   boolean isEnabled();
}
