package app.metrics;

/**
 * Service task that asks the client's service for the cached app instance id, handing the callback
 * over so the service replies to it.
 */
public final class GetAppInstanceIdTask extends MeasurementClient.ServiceTask {
   public final BundleReceiver callback;
   public final MeasurementClient client;

   public GetAppInstanceIdTask(MeasurementClient client, BundleReceiver receiver) {
      client.super(true);
      this.client = client;
      this.callback = receiver;
   }

   public final void onError() {
      // Sends null so the callback still gets a reply when the task fails.
      this.callback.send(null);
   }

   public final void runInternal() {
      this.client.service.getCachedAppInstanceId(this.callback);
   }
}
