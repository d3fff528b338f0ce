/*
 * Holds five event-store limits as immutable fields and exposes them through the getters of
 * AbstractEventStoreConfig. equals accepts any AbstractEventStoreConfig and compares the five
 * values through its getters, hashCode mixes them with a multiply-by-1000003 and xor scheme, and
 * toString lists them in constructor order.
 */
package persistence;

/**
 * Static configuration for the event store.
 */
public final class EventStoreConfig extends AbstractEventStoreConfig {
    /**
     * The constructor performs no range checks, so zero, negative or oversized values are stored,
     * compared and hashed exactly as given.
     */
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs,
            long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Tests against the abstract type rather than this class, so another subclass reporting
        // the same five values is equal; anything else, including null, gives false.
        if (o instanceof AbstractEventStoreConfig) {
            AbstractEventStoreConfig that = (AbstractEventStoreConfig) o;
            return maxStorageSizeInBytes == that.getMaxStorageSizeInBytes()
                    && loadBatchSize == that.getLoadBatchSize()
                    && criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs()
                    && eventCleanUpAge == that.getEventCleanUpAge()
                    && maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by xoring its high and low halves: for 4294967297 (2^32 +
        // 1) the fold is 1 ^ 1 = 0. Multiplications by 1000003 wrap silently on int overflow.
        int hash = ((((int) (maxStorageSizeInBytes ^ maxStorageSizeInBytes >>> 32) ^ 1000003) * 1000003
                ^ loadBatchSize) * 1000003 ^ criticalSectionEnterTimeoutMs) * 1000003;
        // eventCleanUpAge is folded the same way with the xor operands swapped, which gives the
        // same int; maxBlobByteSizePerRow is xored in last with no further multiply.
        return (hash ^ (int) (eventCleanUpAge >>> 32 ^ eventCleanUpAge)) * 1000003 ^ maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        return new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=").append(maxStorageSizeInBytes)
                .append(", loadBatchSize=").append(loadBatchSize)
                .append(", criticalSectionEnterTimeoutMs=").append(criticalSectionEnterTimeoutMs)
                .append(", eventCleanUpAge=").append(eventCleanUpAge)
                .append(", maxBlobByteSizePerRow=").append(maxBlobByteSizePerRow).append("}")
                .toString();
    }

    /**
     * Each getter returns its field unchanged, so equals on another instance reads exactly the
     * values compared here.
     */
    @Override
    public final int getCriticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    @Override
    public final long getEventCleanUpAge() {
        return eventCleanUpAge;
    }

    @Override
    public final int getLoadBatchSize() {
        return loadBatchSize;
    }

    @Override
    public final int getMaxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }

    @Override
    public final long getMaxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }
}
