package app.settings

import android.content.SharedPreferences

// Unregisters the listener once the flow is closed.
class SelectedSlugUnsubscribe(
    private val store: PreferenceStore,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
) : () -> Unit {
    override fun invoke() {
        // Must receive the same listener instance that was registered, or unregistering has no
        // effect.
        store.preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
