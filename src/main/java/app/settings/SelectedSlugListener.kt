package app.settings

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

// Sends the selected organization slug (stored as "mainUrl") whenever it changes.
class SelectedSlugListener(
    private val scope: ProducerScope<String>,
    private val store: PreferenceStore,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The preference key is "mainUrl"; changing it without changing the writer would stop the
        // updates.
        if (key == "mainUrl") scope.trySend(store.organizationSlug)
    }
}
