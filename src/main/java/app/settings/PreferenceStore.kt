/*
 * Keeps session and app state in one private SharedPreferences file. Each value is a property
 * whose getter reads the file and whose setter writes through the androidx edit block. Change
 * notifications are cold callbackFlows that register a listener for each collection and remove it
 * through the matching unsubscribe class on close. updateVersion raises the cache-clear flag when
 * the stored version changes, and clear wipes all keys before writing isLogged back as false.
 */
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
     * Each collector runs this block anew, so every subscriber gets its own listener. awaitClose
     * suspends until cancellation and then unregisters it; callbackFlow fails if the block returns
     * without awaitClose.
     */
    private val selectedSlugFlow: Flow<String> = callbackFlow {
        val listener =
            SelectedSlugListener(this, this@PreferenceStore)
        preferences.registerOnSharedPreferenceChangeListener(listener)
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

    override var token: String
        get() = preferences.get("token", "")
        set(value) {
            // The androidx edit block applies asynchronously: the new value is visible to reads at
            // once, while the disk write happens later.
            preferences.edit {
                put("token", value)
            }
        }
    override var shouldClearCache: Boolean
        get() = preferences.get("shouldClearCache", false)
        set(value) {
            preferences.edit {
                put("shouldClearCache", value)
            }
        }

    override var cookie: String
        get() = preferences.get("cookie", "")
        set(value) {
            preferences.edit {
                put("cookie", value)
            }
        }
    override var registerTokenAfterLogIn: Boolean
        get() = preferences.get("registerTokenAfterLogIn", false)
        set(value) {
            preferences.edit {
                put("registerTokenAfterLogIn", value)
            }
        }
    /**
     * Read-only here; resetUpdateDrawerMenu is the only shown writer and it only ever stores false.
     */
    override val shouldUpdateDrawerMenu: Boolean
        get() = preferences.get("updateDrawerMenu", false)

    override fun resetUpdateDrawerMenu() {
        preferences.edit {
            put("updateDrawerMenu", false)
        }
    }
    override val hasSignedUserAgreement: Boolean
        get() = preferences.get("hasSignedUserAgreement", false)
    /**
     * Stored under "isLogged", not the property name; changing the key would make existing
     * installs read the default.
     */
    override var isLoggedIn: Boolean
        get() = preferences.get("isLogged", false)
        set(value) {
            preferences.edit {
                put("isLogged", value)
            }
        }
    /**
     * Stored under "mainUrl", so the same key caution applies.
     */
    override var organizationSlug: String
        get() = preferences.get("mainUrl", "")
        set(value) {
            preferences.edit {
                put("mainUrl", value)
            }
        }

    // Stores the new version and requests a cache clear when it differs from the stored one.
    override fun updateVersion(value: String) {
        // Read before the write below; reversed, previous would always equal value and the flag
        // would never be raised. Example: stored "1.2", call with "1.3" sets the flag, and a
        // repeat "1.3" leaves it untouched.
        val previous: String = preferences.get("version", "")
        preferences.edit {
            put("version", value)
        }
        // An empty stored version differs from any non-empty value, so the first non-empty call
        // also sets shouldClearCache.
        if (value != previous) {
            // shouldClearCache is stored under "shouldClearCache"; it is only set here, never cleared by
            // this method.
            shouldClearCache = true
        }
    }
    val isUnlockDialogDisplayed: Boolean
        get() = preferences.get("isUnlockDialogDisplayed", false)

    /**
     * Returns the same cold flow instance every time; collecting it twice registers two listeners.
     */
    override fun getOrganizationSlugFlow(): Flow<String> = selectedSlugFlow
    override fun getLoggedInFlow(): Flow<Boolean> = isLoggedFlow

    override fun saveToken(value: String) {
        token = value
    }

    override fun clear(): Boolean {
        // commit writes synchronously and its boolean is what this method returns; the isLogged
        // write that follows goes through apply and is not reflected in it.
        val result = preferences.edit().clear().commit()
        // Runs after the clear, so "isLogged" is present as false afterwards rather than absent.
        isLoggedIn = false
        return result
    }
}
