/*
 * Holds the measurement service and a base for tasks that call it; service calls reply through a
 * BundleReceiver.
 */
package app.metrics;

/**
 * Client of the measurement service; its tasks call the service and reply through a BundleReceiver.
 */
public class MeasurementClient {
   public Service service;

   public interface Service {
      void generateEventId(BundleReceiver receiver);

      void getCachedAppInstanceId(BundleReceiver receiver);

      void getCurrentScreenClass(BundleReceiver receiver);
   }

   public abstract class ServiceTask implements Runnable {
      public final boolean reportErrors;

      public ServiceTask(boolean reportErrors) {
         this.reportErrors = reportErrors;
      }

      public abstract void runInternal();

      public void onError() {
      }

      /**
       * A RuntimeException from runInternal becomes an onError call, which does nothing unless
       * overridden, instead of escaping run.
       */
      public void run() {
         try {
            runInternal();
         } catch (RuntimeException e) {
            onError();
         }
      }
   }
}
