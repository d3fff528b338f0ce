/*
 * Static helpers for an Android app, plus one flag-provider method. They cover task-queue debug
 * logging, recursive file deletion and app-data wiping, compact duration formatting,
 * Flow-to-LiveData conversion, WebView cache clearing and zigzag decoding. The only instance state
 * is the INSTANCE singleton, through which getCurrentValue serves the long flag as a
 * FlagValueProvider.
 */
package app.metrics;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.FlowLiveDataConversions;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import measurement.FlagValueProvider;
import measurement.MeasurementFlags;

public final class AppHelper implements FlagValueProvider {
   public static final AppHelper INSTANCE = new AppHelper();

   /**
    * Logs at FINE on the task runner's logger a line of the form "queueName message: taskName".
    * The message is left-aligned and padded to 22 characters so the task names line up.
    */
   public static final void logMessage(Task task, TaskQueue queue, String message) {
      TaskRunner.Companion.getClass();
      Logger logger = TaskRunner.Companion.getLogger();
      StringBuilder builder = new StringBuilder();
      builder.append(queue.getName$okhttp());
      builder.append(" ");
      builder.append(String.format("%-22s", message));
      builder.append(": ");
      builder.append(task.getName());
      logger.fine(builder.toString());
   }

   /**
    * Deletes children before the directory itself, because File.delete fails on a non-empty
    * directory. It stops and returns false at the first child that cannot be removed, leaving the
    * rest in place. A path that is neither a file nor a directory returns false.
    */
   public static final boolean deleteRecursively(File file) {
      String[] children;
      int length;
      int index;
      boolean deleted;
      if (file.isDirectory()) {
         children = file.list();
         length = children.length;
         index = 0;

         while(true) {
            if (index >= length) {
               deleted = file.delete();
               break;
            }

            String child = children[index];
            ++index;
            if (!deleteRecursively(new File(file, child))) {
               return false;
            }
         }
      } else if (file.isFile()) {
         deleted = file.delete();
      } else {
         deleted = false;
      }

      return deleted;
   }

   /**
    * Rounds to the nearest whole unit and right-aligns the result in six characters. Each
    * threshold sits half a unit below 1000, so rounding never prints 1000 of a smaller unit:
    * 999_499 ns gives "999 µs" and 1_500_000 ns gives "  2 ms". Negative values subtract the half
    * unit instead, so -1_500_000 gives " -2 ms".
    */
   public static final String formatDuration(long nanos) {
      return String.format("%6s",
            nanos <= -999500000L ? (nanos - 500000000L) / 1000000000L + " s "
            : nanos <= -999500L ? (nanos - 500000L) / 1000000L + " ms"
            : nanos <= 0L ? (nanos - 500L) / 1000L + " \u00b5s"
            : nanos < 999500L ? (nanos + 500L) / 1000L + " \u00b5s"
            : nanos < 999500000L ? (nanos + 500000L) / 1000000L + " ms"
            : (nanos + 500000000L) / 1000000000L + " s ");
   }

   public static LiveData asLiveData(Flow flow, CoroutineContext context) {
      // The 5000 ms timeout keeps the flow collected for five seconds after the last observer goes
      // inactive, so a quick configuration change does not restart it.
      return FlowLiveDataConversions.asLiveData(flow, context, 5000L);
   }

   public static final void clearWebViewCache(WebView view) {
      if (view != null) {
         view.clearCache(true);
      }

      // Overwrites the cookie for one fixed site with an empty value, whether or not a view was
      // given.
      CookieManager.getInstance().setCookie("https://marketplace.example", "");
   }

   public static final void clearAppCache(Context context) {
      // Works on the parent of the cache directory, the app's whole data directory, and deletes
      // every entry in it except "lib".
      File dataDir = new File(context.getCacheDir().getParent());
      if (dataDir.exists()) {
         String[] children = dataDir.list();
         int index = 0;

         for(int length = children.length; index < length; ++index) {
            String child = children[index];
            if (!"lib".equals(child)) {
               deleteRecursively(new File(dataDir, child));
            }
         }
      }

   }

   public Object getCurrentValue() {
      // Reading the flag list makes sure the flag definitions are initialized first.
      List flags = MeasurementFlags.ALL;
      // Narrows the long flag value to int, so the provider's value comes back boxed as an
      // Integer.
      return (int)((LongValueSupplier)LongFlagSupplier.INSTANCE.get()).getLong();
   }

   public static long decodeZigZag64(long value) {
      // Zigzag decoding maps 0, 1, 2, 3, 4 back to 0, -1, 1, -2, 2. For 3, -(3 & 1) is all ones
      // and 3 >>> 1 is 1, so the XOR gives -2. Here >>> binds tighter than ^.
      return -(value & 1L) ^ value >>> 1;
   }

   public static int decodeZigZag32(int value) {
      // 32-bit form of the same zigzag decoding; for example 4 gives 0 ^ 2 = 2.
      return -(value & 1) ^ value >>> 1;
   }
}
