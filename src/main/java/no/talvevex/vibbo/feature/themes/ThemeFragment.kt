/*
 * Shows a portal page inside a WebView. onAttach pulls the bridge, client, file-chooser state and
 * settings from the application component and builds the view-model factory from them.
 * onViewCreated then configures the WebView, wires the loading and file-picking callbacks, and
 * loads the navigation-argument path only when the result stays on the fixed https origin.
 * View-model events go to handleOneTimeEvent, and onDestroy closes the bridge's channel. onAttach
 * must run before any lateinit field is read.
 */
package no.talvevex.vibbo.feature.themes

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import filechooser.FileChooserContract
import chooser.FileChooser
import no.talvevex.vibbo.databinding.ThemeFragmentBinding
import filechooser.FileChooserState
import javax.inject.Inject
import navargs.ThemeFragmentArgs
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.settings.PrefsStore
import no.talvevex.vibbo.core.extensions.handleOneTimeEvent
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

class ThemeFragment : Fragment(R.layout.theme_fragment) {

    @Inject internal lateinit var factory: WebViewModelFactory
    /**
     * The factory is resolved lazily on first access, which happens in onViewCreated, after
     * onAttach has assigned the factory.
     */
    private val viewModel: WebViewModel by viewModels { factory }
    private val args: ThemeFragmentArgs by navArgs()

    @Inject internal lateinit var fileSelector: FileChooserState
    @Inject internal lateinit var jsInterface: WebBridge
    @Inject internal lateinit var client: VibboWebViewClient
    @Inject internal lateinit var settings: PrefsStore

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The value is null only when the fragment has no context. In that case no field is
        // assigned, and the first read of one throws UninitializedPropertyAccessException.
        val appComponent = (this.context?.applicationContext as Vibbo?)?.appComponent
        appComponent?.run {
            fileSelector = fileSelectorProvider.get()
            jsInterface = jsInterfaceProvider.get()
            client = clientProvider.get()
            settings = storeProvider.get()
            factory = WebViewModelFactory(settings, JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after the view is gone, so the bridge's event channel outlives the WebView's
        // use of the interface.
        jsInterface.closeChannel()
    }

    /**
     * This is initialised while the fragment is being constructed, which is before it is created,
     * as registerForActivityResult requires. requireActivity() throws if the host is not
     * MainActivity.
     */
    private val fileChooserLauncher = registerForActivityResult(FileChooserContract(this)) { result ->
        (requireActivity() as MainActivity).handleFileChooserResult(result)
    }

    /**
     * onViewCreated is called immediately after onCreateView and can be used to initialize the
     * layout view (filling the view with data etc.).
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ThemeFragmentBinding.bind(view)
        addOnDestroyAction {
            // Detaches the bridge under the same name it was registered with below, so the page
            // can no longer call it.
            binding.themeListWebView.removeJavascriptInterface(jsInterface.name)
        }

        // Aspects specific to the WebView
        with(binding.themeListWebView) {
            // Inside the with block this is the WebView's own settings, not the injected
            // PrefsStore property.
            settings.javaScriptEnabled = true

            WebViewConfigurator.configure(this, context.packageName, context.filesDir.path)
            addJavascriptInterface(jsInterface, jsInterface.name)

            // The client toggles the overlay on each page start and finish, including reloads from
            // the swipe gesture.
            client.pageStartedCallback = { binding.loading.visibility = View.VISIBLE }
            client.pageFinishedCallback = { binding.loading.visibility = View.GONE }
            webViewClient = client
            // When the page asks for a file, the chrome client supplies the intent and a request
            // code, and these are sent through the launcher together with the shared chooser
            // state.
            webChromeClient = FileChooserChromeClient(fileSelector) { intent, code -> fileChooserLauncher.launch(FileChooser.Request(code, fileSelector, intent)) }
        }

        val url = "https://portal.example" + args.url
        if (isPortalUrl(url)) {
            binding.themeListWebView.loadUrl(url, client.headers)
        }

        client.fragmentManager = requireActivity().supportFragmentManager

        // Observing with the view lifecycle stops delivery once the view is destroyed, so events
        // never touch a dead binding.
        viewModel.state.observe(viewLifecycleOwner) { state -> handleOneTimeEvent(state.event) }
        binding.swiperefresh.setOnRefreshListener {
            binding.themeListWebView.reload()
            // The refresh spinner is cleared at once because page progress is shown by the loading
            // view instead.
            binding.swiperefresh.isRefreshing = false
        }
    }

    /**
     * Accepts only an exact https scheme and an authority equal to the host, so any port, user
     * info or other host is rejected.
     */
    private fun isPortalUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "https" && uri.authority == "portal.example"
    }

    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
