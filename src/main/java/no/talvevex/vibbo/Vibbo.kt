package no.talvevex.vibbo

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import di.AppComponent

class Vibbo : Application() {
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(this)
    }

    companion object {
        lateinit var fragmentManager: FragmentManager
        val sessionExpired = MutableLiveData<Boolean>()
    }
}
