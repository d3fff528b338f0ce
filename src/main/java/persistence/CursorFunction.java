package persistence;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

/**
 * Cursor mapping selected by {@code kind}; the same class also configures Sentry and reads a
 * version string from a context.
 */
public final class CursorFunction implements SqliteEventStore.Function, Sentry.OptionsConfiguration {
  /** Map db cursor to do nothing but return moveToNext */
  public static final CursorFunction HAS_NEXT_ROW = new CursorFunction(1);
  public static final CursorFunction SENTRY_CONFIGURER = new CursorFunction(2);
  public static final CursorFunction VERSION_EXTRACTOR = new CursorFunction(3);
  /**
   * Kind 0 reads a long from the first column. Every other kind, including the constants 1 to 3,
   * returns moveToNext().
   */
  public final int kind;

  @Override
  public final Object apply(Object o) {
    switch (kind) {
      case 0: {
        /* Move to next row, then read and return the first column as a long. */
        Cursor cursor = (Cursor) o;
        // Returns null when there is no next row. Otherwise it returns column 0 of that row.
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
      }
      default:
        return ((Cursor) o).moveToNext();
    }
  }

  @Override
  public final void configure(SentryOptions options) {
    // The cast throws ClassCastException unless the options are SentryAndroidOptions.
    SentryOptions androidOptions = (SentryAndroidOptions) options;
    // Checks that options is non-null.
    Intrinsics.checkNotNullParameter(androidOptions, "options");
    androidOptions.setEnvironment("production");
    androidOptions.setEnableAutoSessionTracking(true);
    androidOptions.setBeforeSend((event, hint) -> event);
  }

  public CursorFunction(int kind) {
    this.kind = kind;
  }
}
