package no.talvevex.vibbo.core.util

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import no.talvevex.vibbo.Vibbo
import app.settings.PrefsStore
import app.metrics.AppHelper

/**
 * Clears stored data and caches when the user swipes the app's task away.
 */
class ClearDataOnKillService : Service() {
    lateinit var context: Context
    lateinit var store: PrefsStore

    override fun onCreate() {
        super.onCreate()
        (applicationContext as Vibbo?)?.appComponent?.let { component ->
            context = component.contextProvider.get()
            store = component.storeProvider.get()
        }
    }

    override fun onTaskRemoved(intent: Intent?) {
        // Nothing is cleared while the user is logged in, but the service still stops.
        if (!store.isLoggedIn) {
            store.clear()
            AppHelper.clearWebViewCache(null)
            AppHelper.clearAppCache(context)
        }
        stopSelf() // Stop the service when the app's task is removed
        super.onTaskRemoved(intent)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
