package no.talvevex.vibbo.feature.administerresidents

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import databinding.AdministerResidentsFragmentBinding
import di.AppComponent
import filechooser.FileChooserContract
import files.FileSelector
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.settings.PrefsStore
import webconfig.WebViewStorage
import webcontent.WebContentViewModel
import webcontent.WebContentViewModelFactory
import webview.FileChooserChromeClient
import webview.VibboWebViewClient
import webview.WebAppInterface

/**
 * Hosts the web content in a WebView with pull-to-refresh, a JavaScript bridge and a file chooser,
 * all wired from objects injected in onAttach.
 */
class AdministerResidentsFragment : Fragment(R.layout.administer_residents_fragment) {
    lateinit var factory: WebContentViewModelFactory
    lateinit var store: PrefsStore
    lateinit var fileSelector: FileSelector
    lateinit var jsInterface: WebAppInterface
    lateinit var client: VibboWebViewClient

    private val viewModel: WebContentViewModel by viewModels { factory }

    /**
     * Registered as a property initializer, before the fragment is created, because activity
     * result launchers must be registered before the STARTED state.
     */
    val fileChooserLauncher = registerForActivityResult(FileChooserContract(this)) { result ->
        fileSelector.onResult(result)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the application context is not Vibbo or has no resolver, nothing is assigned and the
        // first lateinit read in onViewCreated throws.
        val vibbo = this.context?.applicationContext as Vibbo?
        vibbo?.resolver?.let { resolver ->
            val vibboBackendComponent =
                (resolver.createVibboBackendComponent() as AppComponent.FragmentComponentBuilder).build() as AppComponent.FragmentComponent
            factory = vibboBackendComponent.viewModelFactoryProvider.get()

            store = vibboBackendComponent.appComponent.storeProvider.get()

            fileSelector = vibboBackendComponent.appComponent.fileSelectorProvider.get()

            jsInterface = vibboBackendComponent.jsInterfaceProvider.get()

            client = vibboBackendComponent.clientProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.onAttach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AdministerResidentsFragmentBinding.bind(view)
        // The WebView is destroyed through the destroy action registered here, rather than only
        // being detached, so its native resources are released.
        addOnDestroyAction {
            binding.administerResidentsWebView.destroy()
        }

        val webView = binding.administerResidentsWebView
        // JavaScript must be on for the injected bridge and the loaded pages to work.
        webView.settings.javaScriptEnabled = true
        WebViewStorage.configure(webView, webView.context.packageName, webView.context.filesDir.path)
        // The bridge must be added before any loadUrl, because pages see only interfaces
        // registered before they load.
        webView.addJavascriptInterface(jsInterface, jsInterface.name)

        val webClient = client
        // The spinner is hidden on error too, so a failed load does not leave it showing forever.
        webClient.onError = {
            binding.loading.visibility = View.GONE
        }
        webClient.onLoadingFinished = {
            binding.loading.visibility = View.GONE
            binding.swiperefresh.isRefreshing = false
        }
        webView.webViewClient = webClient
        webView.webChromeClient = FileChooserChromeClient(
            fileSelector,
            onShowFileChooser = { input -> fileChooserLauncher.launch(input) },
        )

        // A pending cache clear is applied once and then reset
        if (store.shouldClearWebCache()) {
            // Passing true also clears disk-cached files, not only the in-memory cache.
            webView.clearCache(true)
            store.setShouldClearWebCache(false)
        }

        binding.swiperefresh.setOnRefreshListener {
            // The swipe indicator is dropped at once, and onLoadingFinished resets it again when
            // the reload completes.
            binding.swiperefresh.isRefreshing = false
            viewModel.refresh()
        }

        // Set on every view creation so the client always refers to the activity currently hosting
        // this fragment.
        client.activity = requireActivity()

        // Observed with viewLifecycleOwner so a recreated view gets the current URL and no load
        // targets a destroyed WebView.
        viewModel.url.observe(viewLifecycleOwner) { url ->
            binding.administerResidentsWebView.loadUrl(url)
        }
    }
}
