/*
 * Builds the content URI of the measurement flag source, encoding the package name as a single
 * path segment.
 */
package app.metrics;

import android.net.Uri;

/**
 * Where measurement flags come from.
 */
public final class FlagSources {
   public static Uri getDefault() {
      return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.measurement"));
   }
}
