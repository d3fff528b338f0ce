/*
 * Registered as a preference listener inside a producer, it reacts only to changes of one key.
 */
package app.settings

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

// Sends the "isUnlockDialogDisplayed" flag whenever it changes.
class UnlockDialogListener(
    private val scope: ProducerScope<Boolean>,
    private val store: PreferenceStore,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // trySend does not suspend, so a value the channel cannot take is dropped rather than
        // waited on.
        if (key == "isUnlockDialogDisplayed") scope.trySend(store.isUnlockDialogDisplayed)
    }
}
