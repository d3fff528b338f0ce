/*
 * Fixed-capacity object pool built on SimplePool, holding at most maxPoolSize released instances.
 * Acquire and release take the same lock, so threads can share one pool without interleaving.
 */
package util.collect;

import androidx.core.util.Pools;

/**
 * Pool whose acquire and release are guarded by a lock.
 */
public final class SynchronizedPool<T> extends Pools.SimplePool<T> {
    /**
     * A separate lock object is used, so code holding the pool's own monitor does not block pool
     * calls.
     */
    public final Object lock;

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        lock = new Object();
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T element) {
        synchronized (lock) {
            return super.release(element);
        }
    }
}
