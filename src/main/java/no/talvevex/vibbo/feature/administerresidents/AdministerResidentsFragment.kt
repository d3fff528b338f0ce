/*
 * Shows a WebView page for residents that page scripts can call into through a native bridge, and
 * lets the page open a file picker. onAttach gets the shared pieces from the app component and
 * builds the view-model factory, so it must run before onViewCreated. onViewCreated wires the
 * WebView, the loading and refresh indicators, and the chooser client. Picked files return through
 * a launcher registered when the fragment is built.
 */
package no.talvevex.vibbo.feature.administerresidents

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
import no.talvevex.vibbo.databinding.AdministerResidentsFragmentBinding
import app.settings.PrefsStore
import persistence.FragmentCallback
import routing.Router
import webview.FileChooserChromeClient
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import webview.VibboWebViewClient
import webview.WebBridge
import webview.WebViewConfigurator
import webview.WebViews

class AdministerResidentsFragment : Fragment(R.layout.administer_residents_fragment) {
    lateinit var factory: WebViewModelFactory
    lateinit var store: PrefsStore
    lateinit var fileSelector: FileChooserState
    lateinit var jsInterface: WebBridge
    lateinit var client: VibboWebViewClient

    /**
     * This is lazy, so factory is first read when onViewCreated touches viewModel, and onAttach
     * must have set it by then.
     */
    private val viewModel: WebViewModel by viewModels { factory }

    /**
     * Launchers must be registered before the fragment is created, which a property initializer
     * guarantees. Each result goes to a new ActionHandler.
     */
    val fileChooserLauncher = registerForActivityResult(FileChooserContract(this)) { result ->
        ActionHandler(this, 4).onActivityResult(result)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the context is gone or appComponent is null, no lateinit field is set, and the first
        // read in onViewCreated throws UninitializedPropertyAccessException.
        val vibbo = this.context?.applicationContext as Vibbo?
        vibbo?.appComponent?.let { appComponent ->

            store = appComponent.storeProvider.get()

            fileSelector = appComponent.fileSelectorProvider.get()

            jsInterface = appComponent.jsInterfaceProvider.get()

            client = appComponent.clientProvider.get()
            // The dispatcher reads jsInterface.eventFlow, so jsInterface must be assigned above
            // this line.
            factory = WebViewModelFactory(appComponent.storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.closeChannel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AdministerResidentsFragmentBinding.bind(view)
        addOnDestroyAction {
            binding.administerResidentsWebView.destroy()
        }

        val webView = binding.administerResidentsWebView
        webView.settings.javaScriptEnabled = true
        WebViewConfigurator.configure(webView, webView.context.packageName, webView.context.filesDir.path)
        webView.addJavascriptInterface(jsInterface, jsInterface.name)

        // The spinner shows on page start and hides on error or finish. Only finish also ends the
        // pull-to-refresh animation.
        client.pageStartedCallback = { binding.loading.visibility = View.VISIBLE }
        client.errorCallback = {
            binding.loading.visibility = View.GONE
        }
        client.pageFinishedCallback = {
            binding.loading.visibility = View.GONE
            binding.swiperefresh.isRefreshing = false
        }
        webView.webViewClient = client
        webView.webChromeClient = FileChooserChromeClient(
            fileSelector,
            callback = { intent, requestCode -> fileChooserLauncher.launch(FileChooser.Request(requestCode, fileSelector, intent)) },
        )

        // A pending cache clear is applied once and then reset
        if (store.shouldClearCache) {
            // Passing true also removes the disk cache files.
            webView.clearCache(true)
            store.shouldClearCache = false
        }

        binding.swiperefresh.setOnRefreshListener {
            // The swipe indicator is dropped at once, so progress shows only through the spinner
            // that pageStartedCallback turns on.
            binding.swiperefresh.isRefreshing = false
            WebViews.reload(webView, client.headers)
        }

        client.fragmentManager = requireActivity().supportFragmentManager

        // Because the observer is bound to viewLifecycleOwner, updates stop once the view and its
        // binding are destroyed.
        viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 3))
    }
}
