package app.metrics;

/**
 * Reports one boolean config flag through isEnabled; the flag is built once from the default flag
 * source when the class loads.
 */
public final class SyntheticDataMitigationFlag implements SyntheticDataMitigationToggle {
   public static final ConfigFlag FLAG = new FlagFactory(FlagSources.getDefault()).createFlag("measurement.collection.synthetic_data_mitigation", false);

   public final boolean isEnabled() {
      return (Boolean)FLAG.get();
   }
}
