package no.talvevex.vibbo.feature.announcements

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import databinding.AnnouncementsFragmentBinding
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
 * Same setup as the residents screen: a WebView with a JavaScript bridge, file chooser and
 * pull-to-refresh, fed by objects injected in onAttach.
 */
class AnnouncementsFragment : Fragment(R.layout.announcements_fragment) {
    lateinit var factory: WebContentViewModelFactory
    lateinit var fileSelector: FileSelector
    lateinit var jsInterface: WebAppInterface
    lateinit var client: VibboWebViewClient
    lateinit var store: PrefsStore

    private val viewModel: WebContentViewModel by viewModels { factory }

    /**
     * Must be registered while the fragment is being constructed, before it is started, or
     * registerForActivityResult throws.
     */
    val fileChooserLauncher = registerForActivityResult(FileChooserContract(this)) { result ->
        fileSelector.onResult(result)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the cast or the resolver yields null, no field is injected and the later lateinit
        // reads fail.
        val vibbo = this.context?.applicationContext as Vibbo?
        vibbo?.resolver?.let { resolver ->
            val vibboBackendComponent =
                (resolver.createVibboBackendComponent() as AppComponent.FragmentComponentBuilder).build() as AppComponent.FragmentComponent
            factory = vibboBackendComponent.viewModelFactoryProvider.get()
            fileSelector = vibboBackendComponent.appComponent.fileSelectorProvider.get()
            jsInterface = vibboBackendComponent.jsInterfaceProvider.get()
            client = vibboBackendComponent.clientProvider.get()
            store = vibboBackendComponent.appComponent.storeProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.onAttach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AnnouncementsFragmentBinding.bind(view)
        // Destroying the WebView from this hook frees its native resources along with the
        // fragment.
        addOnDestroyAction {
            binding.announcementsWebView.destroy()
        }

        val webView = binding.announcementsWebView
        webView.settings.javaScriptEnabled = true
        WebViewStorage.configure(webView, webView.context.packageName, webView.context.filesDir.path)
        // Registered before any URL is loaded so the first page can already reach the bridge.
        webView.addJavascriptInterface(jsInterface, jsInterface.name)

        val webClient = client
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

        // Points the client at the current host activity each time the view is rebuilt.
        client.activity = requireActivity()

        viewModel.url.observe(viewLifecycleOwner) { url ->
            binding.announcementsWebView.loadUrl(url)
        }

        binding.swiperefresh.setOnRefreshListener {
            // The indicator is cleared immediately, and onLoadingFinished clears it again after
            // the reload.
            binding.swiperefresh.isRefreshing = false
            viewModel.refresh()
        }
    }
}
