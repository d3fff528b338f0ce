/*
 * Hosts the app's main web view and wires it to collaborators taken from the application
 * component. onAttach fills the injected fields and builds the view-model factory, whose
 * dispatcher consumes the JavaScript bridge's event flow through a fresh Router. onViewCreated
 * configures the web view, registers the bridge, ties page-load callbacks to the loading indicator
 * and swipe refresh, and starts observing view-model state. File picks the page asks for go
 * through an activity-result launcher. The bridge's channel is closed in onDestroy, and removal of
 * the JavaScript interface is registered through addOnDestroyAction.
 */
package no.talvevex.vibbo.feature.front_page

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
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import no.talvevex.vibbo.databinding.FrontPageFragmentBinding
import app.settings.PrefsStore
import persistence.FragmentCallback
import routing.Router
import webview.FileChooserChromeClient
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import webview.VibboWebViewClient
import webview.WebBridge
import webview.WebViewConfigurator

class FrontPageFragment : Fragment(R.layout.front_page_fragment) {
    @Inject
    internal lateinit var factory: WebViewModelFactory

    @Inject
    lateinit var store: PrefsStore

    @Inject
    internal lateinit var fileSelector: FileChooserState

    @Inject
    internal lateinit var jsInterface: WebBridge

    @Inject
    lateinit var client: VibboWebViewClient

    /**
     * The factory is read lazily on first access, so viewModel must not be touched before onAttach
     * has assigned factory.
     */
    private val viewModel: WebViewModel by viewModels { factory }
    /**
     * registerForActivityResult has to be called before the fragment is created, which is why it
     * sits in a property initializer rather than in onViewCreated.
     */
    private val activityResultLauncher =
        registerForActivityResult(FileChooserContract(this)) { result ->
            ActionHandler(this, 0).onActivityResult(result)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.let { vibbo ->
            vibbo.appComponent?.let { applicationComponent ->
                store = applicationComponent.storeProvider.get()
                fileSelector = applicationComponent.fileSelectorProvider.get()
                jsInterface = applicationComponent.jsInterfaceProvider.get()
                client = applicationComponent.clientProvider.get()
                factory = WebViewModelFactory(store, JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.closeChannel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FrontPageFragmentBinding.bind(view)
        val webView = binding.frontPageWebView

        addOnDestroyAction {
            binding.frontPageWebView.removeJavascriptInterface(jsInterface.name)
        }

        webView.apply {
            settings.javaScriptEnabled = true

            WebViewConfigurator.configure(
                webView = this,
                packageName = context.packageName,
                filesDir = context.filesDir.path,
            )
            // The removal registered above uses the same jsInterface.name, so the two names always
            // match.
            addJavascriptInterface(jsInterface, jsInterface.name)
        }

        client.apply {
            pageStartedCallback = { binding.loading.visibility = View.VISIBLE }
            pageFinishedCallback = { binding.loading.visibility = View.GONE }
            errorCallback = { binding.swiperefresh.isRefreshing = false }
        }

        webView.webViewClient = client
        // The chrome client forwards file-chooser requests to the launcher, wrapping the request
        // code, selector state and intent in a FileChooser.Request.
        webView.webChromeClient = FileChooserChromeClient(
            fileSelector,
            callback = { intent, requestCode -> activityResultLauncher.launch(FileChooser.Request(requestCode, fileSelector, intent)) }
        )
        // The cache clear happens once: the flag is reset right away, so later views keep their
        // cache.
        if (store.shouldClearCache) {
            webView.clearCache(true)
            store.shouldClearCache = false
        }
        binding.swiperefresh.setOnRefreshListener(FragmentCallback(binding, this, 6))
        client.fragmentManager = requireActivity().supportFragmentManager

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // callback does not outlive this binding.
        viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 6))
    }

    companion object {
        internal const val INITIAL_STATE = 0
    }
}
