package persistence;

/**
 * The event store's limits: storage size, batch size, lock wait, event age and blob size per row.
 */
public abstract class AbstractEventStoreConfig {
    /**
     * 10L * 1024 * 1024 is 10,485,760 bytes; 10000 ms is 10 s; 7L * 24 * 60 * 60 * 1000 is
     * 604,800,000 ms, one week; 80 * 1024 is 81,920 bytes.
     */
    public static final EventStoreConfig DEFAULT =
            new EventStoreConfig(10L * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
