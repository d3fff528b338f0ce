package app.settings

import android.content.SharedPreferences
import app.reflect.AbstractArityFunction

// Unregisters the listener once the flow is closed.
class SelectedSlugUnsubscribe(
    private val store: PreferenceStore,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
) : AbstractArityFunction<Unit>(0), () -> Unit {
    override fun invoke() {
        // Must receive the same listener instance that was registered, or unregistering has no
        // effect.
        store.preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
