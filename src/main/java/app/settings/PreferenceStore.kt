package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class PreferenceStore(applicationContext: Context) : PrefsStore {
    val preferences: SharedPreferences =
        applicationContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * Each collector gets its own listener registration; nothing is emitted until a preference
     * changes, per the listener.
     */
    private val selectedSlugFlow: Flow<String> = callbackFlow {
        val listener =
            SelectedSlugListener(this, this@PreferenceStore)
        // SharedPreferences keeps listeners weakly, so the listener is held by this flow until
        // awaitClose runs.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Suspends until the collector cancels; the block then unregisters the same listener
        // instance.
        awaitClose {
            SelectedSlugUnsubscribe(this@PreferenceStore,
                listener
            ).invoke()
        }
    }

    private val isLoggedFlow: Flow<Boolean> = callbackFlow {
        val listener =
            IsLoggedListener(this, this@PreferenceStore)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            IsLoggedUnsubscribe(this@PreferenceStore,
                listener
            ).invoke()
        }
    }

    private val isUnlockDialogDisplayedFlow: Flow<Boolean> = callbackFlow {
        val listener =
            UnlockDialogListener(this, this@PreferenceStore)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            UnlockDialogUnsubscribe(this@PreferenceStore,
                listener
            ).invoke()
        }
    }

    /**
     * Backed by the "token" key; an empty string means no value stored.
     */
    override var title: String
        get() = preferences.get("token", "")
        set(value) {
            preferences.edit {
                put("token", value)
            }
        }
    override var isActive: Boolean
        get() = preferences.get("shouldClearCache", false)
        set(value) {
            preferences.edit {
                put("shouldClearCache", value)
            }
        }

    override var subtitle: String
        get() = preferences.get("cookie", "")
        set(value) {
            preferences.edit {
                put("cookie", value)
            }
        }
    override var isEnabled: Boolean
        get() = preferences.get("registerTokenAfterLogIn", false)
        set(token) {
            preferences.edit {
                put("registerTokenAfterLogIn", token)
            }
        }
    /**
     * Read-only here; resetReady is the only shown writer and it only ever stores false.
     */
    override val isReady: Boolean
        get() = preferences.get("updateDrawerMenu", false)

    override fun reset() {
        preferences.edit {
            put("updateDrawerMenu", false)
        }
    }
    override val isChecked: Boolean
        get() = preferences.get("hasSignedUserAgreement", false)
    override var isLoading: Boolean
        get() = preferences.get("isLogged", false)
        set(value) {
            preferences.edit {
                put("isLogged", value)
            }
        }
    override var url: String
        get() = preferences.get("mainUrl", "")
        set(value) {
            preferences.edit {
                put("mainUrl", value)
            }
        }

    // Stores the new version and requests a cache clear when it differs from the stored one.
    override fun updateVersion(value: String) {
        // Read before writing, since the comparison needs the value stored before this call.
        val previous: String = preferences.get("version", "")
        preferences.edit {
            put("version", value)
        }
        // An empty stored version differs from any non-empty value, so the first non-empty call
        // also sets isActive.
        if (value != previous) {
            // isActive is stored under "shouldClearCache"; it is only set here, never cleared by
            // this method.
            isActive = true
        }
    }
    val isUnlockDialogDisplayed: Boolean
        get() = preferences.get("isUnlockDialogDisplayed", false)
    val sharedPreferences: SharedPreferences
        get() = preferences

    override fun getNameFlow(): Flow<String> = selectedSlugFlow
    override fun getEnabledFlow(): Flow<Boolean> = isLoggedFlow

    override fun setCaption(caption: String) {
        title = caption
    }

    override fun clear(): Boolean {
        // commit writes synchronously and returns whether the write succeeded; that result is what
        // clear reports.
        val result = preferences.edit().clear().commit()
        // Runs after the clear, so "isLogged" is written back as false rather than left absent.
        isLoading = false
        return result
    }
}
