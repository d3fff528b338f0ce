package app.metrics;

/**
 * Reports one boolean config flag through isEnabled; the flag is built once from the default flag
 * source. Its initialize hook does nothing.
 */
public final class StringReaderFlag implements StringReaderToggle {
   public static final ConfigFlag FLAG = new FlagFactory(FlagSources.getDefault()).createFlag("measurement.client.string_reader", true);

   public final void initialize() {
   }

   public final boolean isEnabled() {
      return (Boolean)FLAG.get();
   }
}
