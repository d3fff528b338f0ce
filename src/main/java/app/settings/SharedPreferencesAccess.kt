package app.settings

import android.content.SharedPreferences

/** Typed read: the default's type picks the getter. */
@Suppress("UNCHECKED_CAST")
operator fun <T> SharedPreferences.get(key: String, default: T): T = when (default) {
    is Boolean -> getBoolean(key, default) as T
    else -> (getString(key, default as String?) ?: default) as T
}

/** Typed write inside `edit { }`. */
fun SharedPreferences.Editor.put(key: String, value: Any) {
    // Everything that is not a Boolean is stored as its toString, so an Int comes back as a
    // String.
    when (value) {
        is Boolean -> putBoolean(key, value)
        else -> putString(key, value.toString())
    }
}
