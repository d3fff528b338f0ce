package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.login.LoginViewModel
import app.login.effects.LoginWebViewClient
import app.settings.PrefsStore
import webview.RouterHolder
import webview.WebBridge

/**
 * Builds the login view model; its login flow is the effect stream of the client the fragment
 * installs, so both must be the same instance.
 */
class LoginViewModelFactory internal constructor(
    private val jsInterface: WebBridge,
    private val router: RouterHolder,
    private val store: PrefsStore,
    private val client: LoginWebViewClient
) : ViewModelProvider.Factory {
    /**
     * Any requested class gets a LoginViewModel; asking for another type fails with
     * ClassCastException where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns the login view model whatever class is requested.
        return LoginViewModel(jsInterface, router, store, client.effectStream) as T
    }
}
