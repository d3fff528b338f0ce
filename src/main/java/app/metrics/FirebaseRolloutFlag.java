package app.metrics;

/**
 * Reports a rollout config flag through isEnabled; the flag is built once from the default flag
 * source. Its initialize hook does nothing.
 */
public final class FirebaseRolloutFlag implements FirebaseRolloutToggle {
   public static final ConfigFlag FLAG = new FlagFactory(FlagSources.getDefault()).createFlag("measurement.client.firebase_feature_rollout.v1.enable", true);

   public final void initialize() {
   }

   public final boolean isEnabled() {
      return (Boolean)FLAG.get();
   }
}
