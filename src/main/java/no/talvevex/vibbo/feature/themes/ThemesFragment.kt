/*
 * Hosts a themes WebView wired like ThemeFragment. onAttach fills the lateinit dependencies from
 * the application component, and onViewCreated configures the WebView, bridge, loading indicator
 * and file chooser. Unlike ThemeFragment, it issues no loadUrl call itself. View-model state goes
 * to a FragmentCallback built from this binding and fragment, and onDestroy closes the bridge's
 * channel.
 */
package no.talvevex.vibbo.feature.themes

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.settings.PrefsStore
import persistence.FragmentCallback
import filechooser.FileChooserContract
import chooser.FileChooser
import no.talvevex.vibbo.databinding.ThemesFragmentBinding
import filechooser.FileChooserState
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.webview.WebViewModelFactory
import app.webview.WebViewModel
import webview.WebViewConfigurator
import webview.FileChooserChromeClient
import webview.WebBridge
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import routing.Router
import no.talvevex.vibbo.main.MainActivity
import webview.VibboWebViewClient

class ThemesFragment : Fragment(R.layout.themes_fragment) {

    /**
     * Always overwritten in onAttach with a factory built from the settings and a dispatcher over
     * the bridge's event flow.
     */
    @Inject internal lateinit var factory: WebViewModelFactory
    private val viewModel: WebViewModel by viewModels { factory }

    @Inject internal lateinit var fileSelector: FileChooserState
    @Inject internal lateinit var jsInterface: WebBridge
    /**
     * Unlike its siblings, this field is not internal.
     */
    @Inject lateinit var client: VibboWebViewClient
    @Inject internal lateinit var settings: PrefsStore

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the fragment has no context, nothing is assigned, and later reads of these fields
        // throw UninitializedPropertyAccessException.
        val appComponent = (this.context?.applicationContext as Vibbo?)?.appComponent
        appComponent?.run {
            fileSelector = fileSelectorProvider.get()
            jsInterface = jsInterfaceProvider.get()
            client = clientProvider.get()
            settings = storeProvider.get()
            factory = WebViewModelFactory(settings, JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The channel is closed only at fragment destruction, not when the view goes away.
        jsInterface.closeChannel()
    }

    /**
     * onViewCreated is called immediately after onCreateView and can be used to initialize the
     * layout view (filling the view with data etc.).
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ThemesFragmentBinding.bind(view)
        addOnDestroyAction {
            // Removes the bridge under the name used by addJavascriptInterface below.
            binding.themeWebView.removeJavascriptInterface(jsInterface.name)
        }

        // Aspects specific to the WebView
        with(binding.themeWebView) {
            // This refers to the WebView's own settings inside the with block, not the injected
            // PrefsStore property of the same name.
            settings.javaScriptEnabled = true

            // WebView configuration is applied before the bridge is exposed and the clients are
            // set.
            WebViewConfigurator.configure(this, context.packageName, context.filesDir.path)
            addJavascriptInterface(jsInterface, jsInterface.name)

            // These callbacks capture this view's binding, so they belong to the current view
            // only.
            client.pageStartedCallback = { binding.loading.visibility = View.VISIBLE }
            client.pageFinishedCallback = { binding.loading.visibility = View.GONE }
            webViewClient = client
            // File requests from the page are routed through fileChooserLauncher, which is
            // declared further down but is already set at construction.
            webChromeClient = FileChooserChromeClient(fileSelector) { intent, code -> fileChooserLauncher.launch(FileChooser.Request(code, fileSelector, intent)) }
        }

        // The observer is tied to the view lifecycle, so FragmentCallback receives states only
        // while this binding is live.
        viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 14))
        binding.swiperefresh.setOnRefreshListener {
            binding.themeWebView.reload()
            // The refresh spinner is dismissed immediately, while the loading view tracks the
            // actual reload.
            binding.swiperefresh.isRefreshing = false
        }
    }

    // This registers a callback for activity result in a fragment
    private val fileChooserLauncher = registerForActivityResult(FileChooserContract(this)) { result ->
        (requireActivity() as MainActivity).handleFileChooserResult(result)
    }

    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
