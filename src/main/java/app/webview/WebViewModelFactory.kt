/*
 * Builds a WebViewModel on Dispatchers.Main from the given store and flow. The requested class is
 * not checked, so the result is always a WebViewModel.
 */
package app.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * WebViewModel Factory
 */
class WebViewModelFactory(
    val store: app.settings.PrefsStore,
    val jsFlow: Flow<webview.Effect>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(model: Class<T>): T {
        return WebViewModel(store,jsFlow, Dispatchers.Main) as T
    }
}
