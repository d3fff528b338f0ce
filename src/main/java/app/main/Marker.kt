package app.main

/**
 * An element that tells whether it is ready.
 */
interface Marker {
    /**
     * Read-only here; implementers decide when and how it turns true.
     */
    val isReady: Boolean
}
