package no.talvevex.vibbo.feature.themes

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import appsettings.AppSettings
import contracts.FileChooserContract
import databinding.ThemesFragmentBinding
import fileselector.FileSelector
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import viewmodel.ViewModelFactory
import viewmodel.WebViewModel
import webconfig.WebViewSetup
import webview.FileSelectorWebChromeClient
import webview.VibboJavaScriptInterface
import webview.VibboWebViewClient

class ThemesFragment : Fragment(R.layout.themes_fragment) {

    @Inject internal lateinit var factory: ViewModelFactory
    private val viewModel: WebViewModel by viewModels { factory }

    @Inject internal lateinit var fileSelector: FileSelector
    @Inject internal lateinit var jsInterface: VibboJavaScriptInterface
    @Inject internal lateinit var client: VibboWebViewClient
    @Inject internal lateinit var settings: AppSettings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = (this.context?.applicationContext as Vibbo?)?.appComponent
        appComponent?.theme()?.build()?.inject(this)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.attachToScope()
    }

    /**
     * onViewCreated is called immediately after onCreateView and can be used to initialize the
     * layout view (filling the view with data etc.).
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ThemesFragmentBinding.bind(view)
        addOnDestroyAction {
            // The interface is removed from the WebView of the view being destroyed, since a new
            // view gets its own WebView and its own registration.
            binding.themeWebView.removeJavascriptInterface(jsInterface.jsInterfaceName)
        }

        // Aspects specific to the WebView
        with(binding.themeWebView) {
            // This refers to the WebView's own settings inside the with block, not the injected
            // AppSettings property of the same name.
            settings.javaScriptEnabled = true

            WebViewSetup.configure(this, context.packageName, context.filesDir.path)
            // The interface is added before any page loads, so scripts on the first page can reach
            // it.
            addJavascriptInterface(jsInterface, jsInterface.jsInterfaceName)

            client.onLoading = { binding.loading.visibility = View.VISIBLE }
            client.onFinished = { binding.loading.visibility = View.GONE }
            webViewClient = client
            webChromeClient = FileSelectorWebChromeClient(fileSelector, onFileChooser = { fileChooserLauncher.launch(it) })
        }

        viewModel.restartWebViewEvent.observe(viewLifecycleOwner) { binding.themeWebView.reload() }
        binding.swiperefresh.setOnRefreshListener {
            binding.themeWebView.reload()
            // The spinner is cleared straight after reload starts; progress is shown by the
            // loading view instead.
            binding.swiperefresh.isRefreshing = false
        }
    }

    // This registers a callback for activity result in a fragment
    private val fileChooserLauncher = registerForActivityResult(FileChooserContract(this)) { result ->
        fileSelector.handleActivityResult(result)
    }

    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
