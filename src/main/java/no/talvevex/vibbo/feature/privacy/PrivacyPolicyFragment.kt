/*
 * Shows the privacy policy page in a WebView that has JavaScript enabled and a bridge object
 * exposed to the page. onAttach takes the bridge, the web client and the pieces for a view model
 * factory from the app component. The factory routes the bridge's event flow into the view model
 * through a dispatcher. The view model's state then drives navigation back, and onDestroy closes
 * the bridge's channel.
 */
package no.talvevex.vibbo.feature.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import no.talvevex.vibbo.databinding.PrivacyPolicyFragmentBinding
import webview.WebViewConfigurator
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import no.talvevex.vibbo.core.extensions.consumeEvent
import routing.Router
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import webview.WebBridge
import webview.VibboWebViewClient
import app.webview.WebViewModel
import app.webview.WebViewModelFactory

/**
 * Policy fragment showing in a [WebView].
 */
class PrivacyPolicyFragment : Fragment(R.layout.privacy_policy_fragment) {

    lateinit var factory: WebViewModelFactory

    /**
     * viewModels calls this lambda only on first access, so factory must be set in onAttach before
     * viewModel is read in onViewCreated.
     */
    private val viewModel by viewModels<WebViewModel> { factory }
    lateinit var jsInterface: WebBridge
    lateinit var client: VibboWebViewClient

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.appComponent?.let {
            jsInterface = it.jsInterfaceProvider.get()
            // The dispatcher gets the bridge's eventFlow, so events that page script raises
            // through jsInterface reach the view model this factory builds.
            factory = WebViewModelFactory(it.storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
            client = it.clientProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.closeChannel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = PrivacyPolicyFragmentBinding.bind(view)
        // Removes the interface that webViewSetup registers under the same name when this destroy
        // action runs.
        addOnDestroyAction { binding.privacyPolicyWebView.removeJavascriptInterface(jsInterface.name) }

        webViewSetup(binding.privacyPolicyWebView)

        // The callbacks capture this view's binding and are reassigned each time a view is
        // created.
        client.pageStartedCallback = { binding.loading.visibility = View.VISIBLE }
        client.pageFinishedCallback = { binding.loading.visibility = View.GONE }
        binding.privacyPolicyWebView.webViewClient = client

        binding.privacyPolicyWebView.loadUrl("https://classifieds.example/personvern", client.headers)
        client.fragmentManager = requireActivity().supportFragmentManager

        // Navigates up whenever consumeEvent returns a non-null value for the state's event.
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state -> consumeEvent(state.event)?.let { findNavController().navigateUp() } }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewSetup(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        WebViewConfigurator.configure(webView, webView.context.packageName, webView.context.filesDir.path)
        // The page sees this object under jsInterface.name. JavaScript is enabled on the line
        // above.
        webView.addJavascriptInterface(jsInterface, jsInterface.name)
    }
}
