/*
 * Runs once per process: it builds the dependency component, starts ClearDataOnKillService and
 * keeps static state in its companion that any screen can reach.
 */
package no.talvevex.vibbo

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import di.AppComponent
import no.talvevex.vibbo.core.util.ClearDataOnKillService

class Vibbo : Application() {
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Assigned in onCreate, so reading appComponent before that throws
        // UninitializedPropertyAccessException.
        appComponent = AppComponent(this)
        startService(Intent(this, ClearDataOnKillService::class.java))
    }

    companion object {
        /**
         * Nothing here assigns this lateinit field, so it must be set elsewhere before the first
         * read.
         */
        lateinit var fragmentManager: FragmentManager
        val sessionExpired = MutableLiveData<Boolean>()
    }
}
