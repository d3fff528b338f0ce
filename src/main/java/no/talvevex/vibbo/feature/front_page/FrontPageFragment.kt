package no.talvevex.vibbo.feature.front_page

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import contract.FileSelectorContract
import databinding.FrontPageFragmentBinding
import files.FileSelector
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.settings.PrefsStore
import viewmodel.FrontPageViewModel
import viewmodel.FrontPageViewModelFactory
import web.FileChooserChromeClient
import web.JsInterface
import web.WebClient
import webview.WebViewConfigurator

/**
 * Hosts the front page in a WebView wired to a JavaScript bridge, a file chooser and a web client.
 */
class FrontPageFragment : Fragment(R.layout.front_page_fragment) {
    @Inject
    internal lateinit var factory: FrontPageViewModelFactory

    @Inject
    lateinit var store: PrefsStore

    @Inject
    internal lateinit var fileSelector: FileSelector

    @Inject
    internal lateinit var jsInterface: JsInterface

    @Inject
    internal lateinit var client: WebClient

    private val viewModel: FrontPageViewModel by viewModels { factory }
    /**
     * Registered at construction, since activity result launchers must be registered before the
     * fragment is started.
     */
    private val activityResultLauncher =
        registerForActivityResult(FileSelectorContract(this)) { imagePart ->
            fileSelector.onFileSelected(imagePart)
        }

    /**
     * All injected fields are set here from one fragment graph. If the component is missing they
     * stay unset and onViewCreated throws on first use.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.let { vibbo ->
            vibbo.appComponent?.let { applicationComponent ->
                val graph = applicationComponent.fragmentComponent().create()
                factory = graph.factoryProvider.get()
                store = graph.appComponent.prefsStoreProvider.get()
                fileSelector = graph.appComponent.fileSelectorProvider.get()
                jsInterface = graph.jsInterfaceProvider.get()
                client = graph.webClientProvider.get()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        jsInterface.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FrontPageFragmentBinding.bind(view)
        val webView = binding.frontPageWebView

        // Takes the bridge off the WebView when the fragment is destroyed, so pages loaded later
        // cannot reach it.
        addOnDestroyAction {
            binding.frontPageWebView.removeJavascriptInterface(jsInterface.interfaceName)
        }

        webView.apply {
            settings.javaScriptEnabled = true

            WebViewConfigurator.configure(
                webView = this,
                packageName = context.packageName,
                filesDir = context.filesDir.path,
            )
            // Added after JavaScript is enabled and the view configured, under the name the bridge
            // itself reports.
            addJavascriptInterface(jsInterface, jsInterface.interfaceName)
        }

        client.apply {
            onPageLoaded = { binding.loading.visibility = View.GONE }
            onPageError = { binding.swiperefresh.isRefreshing = false }
        }

        webView.webViewClient = client
        webView.webChromeClient = FileChooserChromeClient(
            fileSelector = fileSelector,
            chooserCallback = { input -> activityResultLauncher.launch(input) }
        )
        // Clears once, then resets the flag so later views keep their cache.
        if (store.shouldClearCache()) {
            webView.clearCache(true)
            store.setShouldClearCache(false)
        }
        binding.swiperefresh.setOnRefreshListener { binding.frontPageWebView.reload() }
        // Set on each view creation so the client always holds the current activity.
        client.activity = requireActivity()

        // Every URL the view model emits is loaded, scoped to the view's lifecycle.
        viewModel.uiState.observe(viewLifecycleOwner) { url ->
            binding.frontPageWebView.loadUrl(url)
        }
    }

    companion object {
        internal const val INITIAL_STATE = 0
    }
}
