package app.metrics;

/**
 * Service task that asks the client's service for the current screen class, handing the callback
 * over so the service answers it directly.
 */
public final class GetCurrentScreenClassTask extends MeasurementClient.ServiceTask {
   public final BundleReceiver callback;
   public final MeasurementClient client;

   public GetCurrentScreenClassTask(MeasurementClient client, BundleReceiver receiver) {
      client.super(true);
      this.client = client;
      this.callback = receiver;
   }

   public final void onError() {
      // Sends null so the callback still gets a reply when the task fails.
      this.callback.send(null);
   }

   public final void runInternal() {
      this.client.service.getCurrentScreenClass(this.callback);
   }
}
