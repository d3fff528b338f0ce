/*
 * Tracks whether any network offers internet and reports changes to a listener. Construction
 * registers a callback for internet-capable networks. Each availability or loss event rescans all
 * networks and sends the result to the listener. hasInternet runs the same scan on demand, and
 * shutdown unregisters the callback, which must happen to stop notifications.
 */
package app.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class NetworkMonitor(
        val connectivityManager: ConnectivityManager,
        val listener: ConnectivityObserver.Listener
) : ConnectivityObserver {

    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            notifyAvailability(this@NetworkMonitor, network, true)
        }

        override fun onLost(network: Network) {
            notifyAvailability(this@NetworkMonitor, network, false)
        }
    }

    /**
     * The network named by the event is judged by the event itself, so a lost network never counts
     * even if it is still listed. Any other network counts if it reports the internet capability.
     * For example, losing Wi-Fi while cellular has internet still reports true.
     */
    fun notifyAvailability(monitor: NetworkMonitor, network: Network, available: Boolean) {
        val allNetworks = monitor.connectivityManager.allNetworks
        var hasInternet = false
        for (n in allNetworks) {
            val hasCapability: Boolean = if (n == network) {
                available
            } else {
                val networkCapabilities = monitor.connectivityManager.getNetworkCapabilities(n)
                networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            if (hasCapability) {
                hasInternet = true
                break
            }
        }
        monitor.listener.onConnectivityChanged(hasInternet)
    }

    /**
     * Registering in init means callbacks can arrive as soon as construction finishes.
     */
    init {
        connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                networkCallback
        )
    }

    /**
     * A synchronous scan that stops at the first internet-capable network and returns false when
     * no networks are listed.
     */
    override fun hasInternet(): Boolean {
        val allNetworks = connectivityManager.allNetworks
        var hasInternet = false
        for (n in allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(n)
            if (networkCapabilities != null) {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    hasInternet = true
                    break
                }
            }
        }
        return hasInternet
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
