package no.talvevex.vibbo.feature.news

import app.metrics.WebViewConfigurator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import n7.FileChooserContract
import n8.DestroyAction
import n8.FileChooserHandler
import n8.PageFinishedListener
import n8.PageStartedListener
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import r7.FileSelector
import app.settings.PrefsStore
import x7.ViewModelFactory
import x7.WebViewModel
import y7.ChromeClient
import y7.JsInterface
import y7.WebClient
import z7.NewsBinding

class NewsFragment : Fragment(R.layout.news_fragment) {

    /**
     * Factory for [WebViewModel]
     *
     * Set in [onAttach] and accessed lazily by [viewModel]
     */
    lateinit var factory: ViewModelFactory

    lateinit var fileSelector: FileSelector
    lateinit var jsInterface: JsInterface
    lateinit var client: WebClient
    lateinit var preferences: PrefsStore

    /**
     * The factory lambda runs only when the view model is first read, after onAttach has set
     * factory; reading it earlier throws because factory is still uninitialised.
     */
    private val viewModel: WebViewModel by viewModels(
        factoryProducer = { factory }
    )

    /**
     * File upload event
     *
     * Requests the user to select a file, the result is handed to [fileSelector]
     */
    internal val fileChooserLauncher =
        registerForActivityResult(FileChooserContract(this)) {
            // Registration happens at construction, since activity result launchers must be
            // registered before the fragment is created.
            fileSelector.onResult(it)
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val binding = NewsBinding.bind(view).apply {
            addOnDestroyAction(DestroyAction(this, this@NewsFragment))
        }

        binding.newsWebView.apply {

            settings.apply {
                javaScriptEnabled = true
            }

            WebViewConfigurator.configure(this, context.packageName, context.filesDir.path)

            // The interface must be added before the first page loads so that page scripts can see
            // it.
            addJavascriptInterface(jsInterface, jsInterface.interfaceName)

            client.apply {
                onPageStarted = PageStartedListener(binding)
                onPageFinished = PageFinishedListener(binding)
            }
            webViewClient = (client)

            webChromeClient = ChromeClient(fileSelector, fileChooserHandler = FileChooserHandler(this@NewsFragment))

            binding.swiperefresh.setOnRefreshListener { binding.newsWebView.reload() }
        }

        // Set after the client is installed as webViewClient; requireActivity throws if the
        // fragment is not attached.
        client.activity = requireActivity()

        viewModel.apply {

            // Observing with the view lifecycle owner stops URL updates when the view is
            // destroyed, so a detached WebView is never loaded.
            url.observe(viewLifecycleOwner) { binding.newsWebView.loadUrl(it) }
        }
    }

    /** Sets the dependencies from the application component */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        /* Cast Application to Vibbo */
        val application = this.context?.applicationContext as Vibbo? ?: return

        /* Use Application.component to set the dependencies */
        application.component?.apply {
            // If the application is not Vibbo or has no component, every lateinit field stays
            // unset and onViewCreated or onResume throws.
            with(builder()) { build() }.apply {
                factory = viewModelFactory
                fileSelector = fileSelectorProvider()
                jsInterface = jsInterfaceProvider()
                client = clientProvider()
                preferences = preferencesProvider()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so jsInterface must be set by onAttach.
        jsInterface.resume()
    }
}
