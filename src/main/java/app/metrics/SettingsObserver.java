package app.metrics;

import android.database.ContentObserver;

/**
 * Handles a content change in two steps. First, under the registry's lock, it drops the registry's
 * cached flags and invalidates every FlagCache entry. Then, while holding the registry's own
 * monitor, it notifies each registered listener, so listeners that read flags see fresh values.
 */
public final class SettingsObserver extends ContentObserver {
   public final FlagRegistry owner;

   public SettingsObserver(FlagRegistry registry) {
      super(null);
      this.owner = registry;
   }

   public final void onChange(boolean selfChange) {
      FlagRegistry registry = this.owner;
      synchronized(registry.lock) {
         registry.cache = null;
         FlagCache.invalidateAll();
      }

      synchronized(registry) {
         for (ChangeListener listener : registry.listeners) {
            listener.onChanged();
         }
      }
   }
}
