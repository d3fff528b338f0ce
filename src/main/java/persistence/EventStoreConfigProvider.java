/*
 * Supplies the shared default event-store configuration as an untyped Provider result, failing
 * fast if that default is null.
 */
package persistence;

import javax.inject.Provider;

import java.util.Objects;

public final class EventStoreConfigProvider implements Provider {
  @Override
  public final Object get() {
    EventStoreConfig config = AbstractEventStoreConfig.DEFAULT;
    // Throws NullPointerException with this message if DEFAULT is null.
    Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }

  public static final class InstanceHolder {
    public static final EventStoreConfigProvider INSTANCE = new EventStoreConfigProvider();
  }
}
