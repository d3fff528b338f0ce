/*
 * Builds one navigation flow from two sources: navigation-start effects arriving through the web
 * view's JavaScript bridge, and cancel effects from the login flow. Two fixed bridge paths keep
 * redirecting. Any other path records the login and organization slug in the store, then reports
 * completion. Each cancel becomes a logout.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.login.effects.LoginCancelEffect
import app.metrics.Effect
import app.settings.PrefsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import no.talvevex.vibbo.R
import webview.JsInterfaceDispatcher
import webview.NavigateStartEffect
import webview.RouterHolder
import webview.WebBridge

internal class LoginViewModel(
    internal val jsInterface: WebBridge,
    router: RouterHolder,
    internal val store: PrefsStore,
    loginFlow: Flow<Effect>
) : ViewModel() {

    /**
     * Each case supplies the nav action the handler runs after its web view work;
     * KeepRedirecting's is a no-op.
     */
    sealed class LoginNavigation {
        abstract fun action(): (NavController) -> Unit
        object LoginComplete : LoginNavigation() {
            override fun action(): (NavController) -> Unit = { navController ->
                navController.popBackStack(R.id.welcomeFragment, true)
            }
        }
        data class KeepRedirecting(val url: String) : LoginNavigation() {
            override fun action(): (NavController) -> Unit = {}
        }
        object Logout : LoginNavigation() {
            override fun action(): (NavController) -> Unit = { navController ->
                navController.popBackStack(R.id.welcomeFragment, true)
            }
        }
    }

    private val navigationEvents = JsInterfaceDispatcher(jsInterface.eventFlow, router)

    private val mappedNavigation = navigationEvents
        .filterIsInstance<NavigateStartEffect>()
        .map {
            // For a path like "/acme/home", split gives "", "acme" and "home", so index 1 yields
            // the slug "acme".
            val url = it.navigationOption.path
            // Only these exact paths keep redirecting; any other path, even one nested under them,
            // completes the login.
            if (url == "/organisasjoner" || url == "/registrer") {
                LoginNavigation.KeepRedirecting(url)
            } else {
                // Marks the session logged in before the slug is saved and completion is reported.
                store.isLoggedIn = true
                // First segment of the path
                store.organizationSlug = url!!.split("/")[1]
                LoginNavigation.LoginComplete
            }
        }

    private val logoutNavigation = loginFlow
        .filterIsInstance<LoginCancelEffect>()
        .map { LoginNavigation.Logout }

    /**
     * flattenMerge collects both flows at once and emits events in arrival order, with no fixed
     * order between the sources.
     */
    val navigation = flowOf(
        mappedNavigation,
        logoutNavigation
    ).flattenMerge()

    private val viewStateLiveData = MutableLiveData<ViewState>().apply {
        value = InitialState()
    }
}
