/*
 * Shows a groups page in a JavaScript-enabled web view. onAttach pulls the file selector, the
 * JavaScript bridge, the web view client and the store from the application's component, and
 * builds the view model factory from them. onViewCreated configures the web view, wires page start
 * and finish to the loading view, and routes file-chooser requests through an activity-result
 * launcher. A FragmentCallback of kind 7 then handles both pull-to-refresh and the view model's
 * state. onAttach must run before viewModel is first read, because the factory lambda reads the
 * lateinit factory.
 */
package no.talvevex.vibbo.feature.groups

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.callbacks.ActionHandler
import app.webview.WebViewModel
import app.webview.WebViewModelFactory
import chooser.FileChooser
import filechooser.FileChooserContract
import filechooser.FileChooserState
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import no.talvevex.vibbo.databinding.GroupsFragmentBinding
import persistence.FragmentCallback
import routing.Router
import webview.FileChooserChromeClient
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import webview.VibboWebViewClient
import webview.WebBridge
import webview.WebViewConfigurator

/**
 * The selected organization's groups page (FragmentCallback kind 7).
 */
class GroupsFragment : Fragment(R.layout.groups_fragment) {
    lateinit var factory: WebViewModelFactory
    lateinit var fileSelector: FileChooserState
    lateinit var jsInterface: WebBridge
    lateinit var client: VibboWebViewClient

    /**
     * viewModels resolves lazily. The factory lambda runs on first access, in onViewCreated, by
     * which time onAttach has assigned factory.
     */
    private val viewModel: WebViewModel by viewModels { factory }

    /**
     * registerForActivityResult is called as a property initializer, that is, during construction.
     * The Activity Result API requires registration before the fragment is created.
     */
    val fileChooserLauncher = registerForActivityResult(FileChooserContract(this), ActionHandler(this, 0))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = (requireContext().applicationContext as Vibbo).appComponent
        fileSelector = appComponent.fileSelectorProvider.get()
        jsInterface = appComponent.jsInterfaceProvider.get()
        client = appComponent.clientProvider.get()
        // The dispatcher wraps the bridge's event flow together with a new Router. Each attach
        // therefore creates a fresh factory and router.
        factory = WebViewModelFactory(appComponent.storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = GroupsFragmentBinding.bind(view)
        val webView = binding.groupsWebView
        // Registers the removal of the JavaScript interface under the bridge's name, the same name
        // used when the interface is added below.
        addOnDestroyAction { webView.removeJavascriptInterface(jsInterface.name) }

        // JavaScript is enabled before the bridge is added, because the interface is only callable
        // from pages that run scripts.
        webView.settings.javaScriptEnabled = true
        WebViewConfigurator.configure(webView, webView.context.packageName, webView.context.filesDir.path)
        webView.addJavascriptInterface(jsInterface, jsInterface.name)

        // Each page load shows the loading view on start and hides it on finish. Both callbacks
        // hold the current binding, so they are replaced on every onViewCreated.
        client.pageStartedCallback = { binding.loading.showLoading(webView) }
        client.pageFinishedCallback = { binding.loading.hideLoading(webView) }
        client.fragmentManager = requireActivity().supportFragmentManager
        webView.webViewClient = client
        // The chrome client passes each file-chooser intent and its request code into the
        // launcher, along with the selector, so the result comes back through ActionHandler.
        webView.webChromeClient = FileChooserChromeClient(fileSelector) { intent, requestCode ->
            fileChooserLauncher.launch(FileChooser.Request(requestCode, fileSelector, intent))
        }

        // Two separate FragmentCallback instances of the same kind handle refresh gestures and
        // state updates. The observer is tied to viewLifecycleOwner, so it stops with the view.
        binding.swiperefresh.setOnRefreshListener(FragmentCallback(binding, this, 7))
        viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 7))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge's channel is closed in onDestroy, not onDestroyView, so it stays open across
        // view re-creation.
        jsInterface.closeChannel()
    }
}
