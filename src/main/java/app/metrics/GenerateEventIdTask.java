package app.metrics;

/**
 * Service task that asks the client's service to generate an event id, passing the callback along
 * so the service replies to it directly.
 */
public final class GenerateEventIdTask extends MeasurementClient.ServiceTask {
   public final BundleReceiver callback;
   public final MeasurementClient client;

   public GenerateEventIdTask(MeasurementClient client, BundleReceiver receiver) {
      client.super(true);
      this.client = client;
      this.callback = receiver;
   }

   public final void onError() {
      // Sends null so the callback still gets exactly one reply when the task fails.
      this.callback.send(null);
   }

   public final void runInternal() {
      this.client.service.generateEventId(this.callback);
   }
}
