package persistence;

import javax.inject.Provider;

import java.util.List;

public final class EventStoreVersionProvider implements Provider {
  @Override
  public final Object get() {
    // Reading the list loads the schema class before the version is returned
    List<EventStoreSchema.Migration> migrations = EventStoreSchema.MIGRATIONS;
    // The version is boxed to Integer, since get() returns Object.
    return 4;
  }

  public static final class InstanceHolder {
    public static final EventStoreVersionProvider INSTANCE = new EventStoreVersionProvider();
  }
}
