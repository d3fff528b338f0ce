package connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop

/**
 * Registered for connectivity changes; holds whether the device has a connection now.
 */
class ConnectionReceiver(context: Context) : BroadcastReceiver() {
    /**
     * Looked up once at construction; the cast throws if the service comes back null.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val isConnected: Boolean
        get() = connectivityManager.activeNetworkInfo?.isConnected == true

    private val hasInternet = MutableStateFlow(isConnected)
    /** Reports changes only: a collector does not get the state at the time it starts (MainActivity checks that itself). */
    val hasInternetFlow: Flow<Boolean> = hasInternet.drop(1)

    override fun onReceive(context: Context, intent: Intent) {
        // A StateFlow ignores a value equal to its current one, so broadcasts with no change emit
        // nothing.
        hasInternet.value = isConnected
    }
}
