/*
 * Supplies a fixed event database name as an untyped Provider result, with one shared instance.
 */
package persistence;

import javax.inject.Provider;

public final class EventStoreNameProvider implements Provider {
  @Override
  public final Object get() {
    return "com.google.android.datatransport.events";
  }

  public static final class InstanceHolder {
    public static final EventStoreNameProvider INSTANCE = new EventStoreNameProvider();
  }
}
