/*
 * Builds a coroutine body that collects the connection receiver's internet-availability flow and
 * passes each value to the activity, skipping values once it is finishing.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import no.talvevex.vibbo.main.MainActivity

fun ObserveConnectionCoroutine(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    activity.connectionReceiver.hasInternetFlow.collect {
        if (activity.isFinishing) return@collect
        activity.updateNoInternetState(it)
    }
}
