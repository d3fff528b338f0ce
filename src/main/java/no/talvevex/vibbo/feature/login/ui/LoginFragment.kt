/*
 * Runs the login page inside a WebView and connects it to a view model. onAttach takes the page
 * client, the preferences store and the view model factory from the application's component.
 * onViewCreated then enables JavaScript, exposes the view model's bridge to the page, hooks
 * loading callbacks onto the client and loads the client's login URL with its extra headers.
 * Navigation events from the view model go to a handler. onDestroy wipes stored state, cache and a
 * cookie unless the store reports a login.
 */
package no.talvevex.vibbo.feature.login.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import no.talvevex.vibbo.databinding.LoginFragmentBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.login.ClearJsInterfaceAction
import app.login.HideLoadingAction
import app.login.LoginEventHandler
import app.login.LoginViewModel
import login.LoginViewModelFactory
import app.login.ShowLoadingAction
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.settings.PrefsStore
import app.login.effects.LoginWebViewClient
import routing.Router
import webview.RouterHolder
import webview.WebViewConfigurator

class LoginFragment : Fragment(R.layout.login_fragment) {
    internal lateinit var binding: LoginFragmentBinding

    lateinit var factory: LoginViewModelFactory

    /**
     * Created lazily on first access, so factory must already be set by onAttach. If the app
     * component was missing there, this access fails on the uninitialized factory.
     */
    internal val viewModel: LoginViewModel by viewModels { factory }

    lateinit var store: PrefsStore

    lateinit var client: LoginWebViewClient

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val vibbo = this.context?.applicationContext as Vibbo?
        vibbo?.appComponent?.let {
            // The same client instance is handed to the view model factory and to this fragment
            val clientProvider =
                it.loginWebViewClientProvider
            client = clientProvider.get()
            store = it.storeProvider.get()
            factory = LoginViewModelFactory(
                it.jsInterfaceProvider.get(),
                RouterHolder(Router()),
                store,
                client,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only an unfinished login is wiped: the store contents, the WebView cache including disk
        // files, and the site's cookie, which is overwritten with an empty string.
        if (!store.isLoggedIn) {
            store.clear()
            binding.webView?.run {
                clearCache(true)
            }
            CookieManager.getInstance().setCookie("https://market.example", "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding = LoginFragmentBinding.bind(view)
        addOnDestroyAction(ClearJsInterfaceAction(this))
        with(binding.webView.settings) {
            // Scripts must be enabled before the bridge is added and the page loads, or the page
            // cannot call the bridge.
            javaScriptEnabled = true
        }
        binding.webView.run {
            WebViewConfigurator.configure(this, context.packageName, context.filesDir.path)
        }
        binding.webView.addJavascriptInterface(
            viewModel.jsInterface,
            viewModel.jsInterface.name,
        )
        // The callbacks are set before the client is attached and the URL is loaded, so the very
        // first page start already shows loading.
        with(client) {
            pageStartedCallback = ShowLoadingAction(this@LoginFragment)
            pageFinishedCallback = HideLoadingAction(this@LoginFragment)
        }
        binding.webView.webViewClient = client
        binding.webView.loadUrl(client.loginUrl, client.extraHeaders)
        // Navigation is collected on the view lifecycle, so a recreated view has one collector.
        viewModel.navigation.onEach(LoginEventHandler(this)::handle).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
