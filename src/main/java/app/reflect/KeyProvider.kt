package app.reflect

import app.dialog.DialogKey

/**
 * Something that is found under a dialog key.
 */
interface KeyProvider {
    /**
     * Star-projected, so keys of any dialog type can be returned.
     */
    val key: DialogKey<*>
}
