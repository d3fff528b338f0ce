package app.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.SentryTracer

import filechooser.FileChooserContract

import no.talvevex.vibbo.feature.administerresidents.AdministerResidentsFragment
import no.talvevex.vibbo.feature.news.NewsFragment
import no.talvevex.vibbo.feature.notifications.NotificationSettingsFragment
import no.talvevex.vibbo.main.MainActivity

import persistence.FragmentCallback

import webview.Effect
import webview.ModalToggledEffect

import app.webview.Event
import app.webview.WebViewState

/**
 * Shared callback; [type] selects the behaviour used by the invoked interface method.
 */
class ActionHandler(val target: Any?, val type: Int) : ScopeCallback, Observer<Any?>, ActivityResultCallback<FileChooserContract.ContractInfo> {
    /**
     * Casts target to SentryTracer whatever type is, so any other target throws
     * ClassCastException.
     */
    override fun run(scope: IScope) {
        val tracer: SentryTracer = this.target as SentryTracer
        scope.withTransaction(FragmentCallback(tracer, scope, 0))
    }

    /**
     * Any effect other than ModalToggledEffect clears modalIsShown. If the LiveData holds no value
     * yet, copy is skipped and null is assigned.
     */
    override fun onChanged(value: Any?) {
        val liveData = this.target as MediatorLiveData<WebViewState>
        val effect = value as Effect

        liveData.value =  liveData.value?.copy(
            event = Event(effect),
            modalIsShown = effect is ModalToggledEffect && effect.modalIsShown
        )
    }

    /**
     * Types 4, 5 and 6 select the fragment class, and every other type (UserProfileFragment,
     * UserResidenceFragment, ...) is taken as any Fragment. The fragment must be attached to a MainActivity when the result
     * arrives, or the cast fails.
     */
    override fun onActivityResult(result: FileChooserContract.ContractInfo) {
        if (type == 4) {
            val fragment = this.target as AdministerResidentsFragment
            val contractResult = result
            (fragment.activity as MainActivity).handleFileChooserResult(contractResult)
            return
        }
        if (type == 5) {
            val fragment = this.target as NewsFragment
            val contractResult = result
            (fragment.activity as MainActivity).handleFileChooserResult(contractResult)
            return
        }
        if (type == 6) {
            val fragment = this.target as NotificationSettingsFragment
            val contractResult = result
            (fragment.activity as MainActivity).handleFileChooserResult(contractResult)
            return
        }
        val fragment = this.target as Fragment
        val contractResult = result
        (fragment.activity as MainActivity).handleFileChooserResult(contractResult)
    }
}
