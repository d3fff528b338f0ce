package app.metrics;

/**
 * Unboxes one boolean config flag in isEnabled; the flag is built once from the default flag
 * source when the class loads.
 */
public final class FileTruncateFixFlag implements FileTruncateFixToggle {
   public static final ConfigFlag FLAG = new FlagFactory(FlagSources.getDefault()).createFlag("measurement.upload.file_truncate_fix", false);

   public final boolean isEnabled() {
      return (Boolean)FLAG.get();
   }
}
