package app.metrics;

import java.util.ArrayList;

/**
 * Cached flag values of one source, with the listeners told when they change.
 */
public final class FlagRegistry {
   public final Object lock = new Object();
   /**
    * Volatile so that readers see a new cache without taking the lock.
    */
   public volatile Object cache;
   public final ArrayList<ChangeListener> listeners = new ArrayList<>();
}
