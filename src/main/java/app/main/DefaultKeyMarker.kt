/*
 * A marker that is never ready and whose key is DefaultFalseProvider.instance; it equals any
 * Marker that is also a KeyProvider holding that same key, and its hash is that key's hash.
 */
package app.main

import app.dialog.DialogKey
import app.reflect.KeyProvider

class DefaultKeyMarker : Marker, KeyProvider {

    override fun equals(other: Any?): Boolean  = when(other) {
        is Marker -> when (other) {
            is KeyProvider -> DefaultFalseProvider.instance == other.key
            else -> false
        }
        else -> false
    }

    override fun hashCode(): Int {
        return DefaultFalseProvider.instance.hashCode()
    }

    override val isReady: Boolean get() = false

    override val key: DialogKey<*> get() = DefaultFalseProvider.instance

}
