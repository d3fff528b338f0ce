package app.metrics;

/**
 * Callback that SettingsObserver runs after a watched settings change.
 */
public interface ChangeListener {
   void onChanged();
}
