package app.main

import kotlinx.coroutines.flow.collect
import no.talvevex.vibbo.main.MainActivity

suspend fun observeConnection(activity: MainActivity) {
    activity.connectionReceiver.hasInternetFlow.collect {
        // Returning from the lambda skips only this value; collection continues while the activity
        // finishes.
        if (activity.isFinishing) return@collect
        activity.updateNoInternetState(it)
    }
}
