package app.metrics;

/**
 * Requests the current screen class and replies through the callback.
 */
public final class ScreenClassCallback extends MeasurementClient.ServiceTask {
   public final BundleReceiver callback;
   public final MeasurementClient outer;

   public ScreenClassCallback(MeasurementClient client, BundleReceiver receiver) {
      client.super(true);
      this.outer = client;
      this.callback = receiver;
   }

   /**
    * A failure still answers the callback, with null.
    */
   public final void onError() {
      this.callback.send(null);
   }

   public final void runInternal() {
      this.outer.service.getCurrentScreenClass(this.callback);
   }
}
