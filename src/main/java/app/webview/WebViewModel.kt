/*
 * Holds WebViewState as live data seeded with the stored organization slug, then merges two flows
 * into it. Slug updates replace selectedSlug, and each JavaScript effect becomes a fresh Event
 * with the modal flag recomputed.
 */
package app.webview

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

import webview.ModalToggledEffect

class WebViewModel(
    val store: app.settings.PrefsStore,
    jsFlow: Flow<webview.Effect>,
    coroutineDispatcher: CoroutineDispatcher
) : ViewModel() {

    val state: MediatorLiveData<WebViewState> = MediatorLiveData()


    init {

        val selectedSlug = store.organizationSlug


        // Set before the sources are added so their copy calls start from a non-null state.
        state.value = WebViewState(selectedSlug = selectedSlug)

        val slugFlow = store.getOrganizationSlugFlow().asLiveData(coroutineDispatcher)
        state.addSource(slugFlow) {
            state.value = state.value?.copy(selectedSlug = it)
        }

        val effects = jsFlow.asLiveData(coroutineDispatcher)
        state.addSource(effects) {
            // Any effect other than ModalToggledEffect hides the modal.
            state.value = state.value?.copy(event = Event(it),
                modalIsShown = when (it) {
                    is ModalToggledEffect -> it.modalIsShown
                    else -> false
                })
        }
    }
}
