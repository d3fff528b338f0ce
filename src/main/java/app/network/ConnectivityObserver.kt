package app.network

/**
 * Watches the device's network state and tells a listener when internet comes or goes.
 */
interface ConnectivityObserver {
    fun hasInternet(): Boolean

    fun shutdown()

    /**
     * A fun interface, so a Kotlin lambda can be passed as the listener.
     */
    fun interface Listener {
        fun onConnectivityChanged(hasInternet: Boolean)
    }
}
