/*
 * Registered as a preference listener inside a producer, it reacts only to changes of one key.
 */
package app.settings

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

// Sends the logged-in flag ("isLogged") whenever it changes.
class IsLoggedListener(
    private val scope: ProducerScope<Boolean>,
    private val store: PreferenceStore,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // trySend does not suspend; a value the channel cannot take is dropped.
        if (key == "isLogged") scope.trySend(store.isLoggedIn)
    }
}
