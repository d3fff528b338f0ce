package app.metrics;

import android.net.Uri;

/**
 * Makes flags read from one flag source.
 */
public final class FlagFactory {
   public final Uri source;

   public FlagFactory(Uri source) {
      this.source = source;
   }

   /**
    * The source is stored but not passed to the flag, which keeps its default.
    */
   public final ConfigFlag createFlag(String name, boolean defaultValue) {
      return new ConfigFlag(name, defaultValue);
   }
}
