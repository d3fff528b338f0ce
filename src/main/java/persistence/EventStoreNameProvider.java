package persistence;

public final class EventStoreNameProvider implements h6.a_2 {
  @Override
  public final Object get() {
    // The store name, returned as Object to fit get().
    return "com.google.android.datatransport.events";
  }

  public static final class InstanceHolder {
    public static final EventStoreNameProvider INSTANCE = new EventStoreNameProvider();
  }
}
