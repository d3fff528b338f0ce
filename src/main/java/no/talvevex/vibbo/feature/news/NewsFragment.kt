/*
 * Hosts a news page in a WebView whose JavaScript bridge, page client and file chooser all come
 * from the application component. onAttach fills the lateinit dependencies and builds the
 * view-model factory from the bridge's event flow. onViewCreated then wires the WebView, loading
 * indicator, swipe refresh and state observer to those dependencies. The bridge is added by name
 * when the view is created and removed under that same name on teardown, and onDestroy closes its
 * channel.
 */
package no.talvevex.vibbo.feature.news

import di.invoke
import android.annotation.SuppressLint
import app.callbacks.ActionHandler
import app.webview.WebViewModel
import app.webview.WebViewModelFactory
import chooser.FileChooser
import filechooser.FileChooserContract
import filechooser.FileChooserState
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import no.talvevex.vibbo.databinding.NewsFragmentBinding
import app.settings.PrefsStore
import persistence.FragmentCallback
import routing.Router
import webview.FileChooserChromeClient
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import webview.VibboWebViewClient
import webview.WebBridge
import webview.WebViewConfigurator

class NewsFragment : Fragment(R.layout.news_fragment) {

    /**
     * Factory for [WebViewModel]
     *
     * Set in [onAttach] and accessed lazily by [viewModel]
     */
    lateinit var factory: WebViewModelFactory

    /**
     * These fields are assigned only in onAttach. If the application context is not a Vibbo, that
     * method returns early and the first read of any of them in onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileSelector: FileChooserState
    lateinit var jsInterface: WebBridge
    lateinit var client: VibboWebViewClient
    lateinit var preferences: PrefsStore

    /**
     * The factory lambda runs on the first access to viewModel, in onViewCreated, which comes
     * after onAttach has assigned factory.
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
            // The launcher is registered in a property initializer, so it exists before the
            // fragment starts, as the Activity Result API requires; each result is forwarded to
            // ActionHandler.
            ActionHandler(this, 5).onActivityResult(it)
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val binding = NewsFragmentBinding.bind(view).apply {
            // Removal uses the same jsInterface.name that is passed to addJavascriptInterface
            // below, so teardown detaches exactly the bridge added here.
            addOnDestroyAction { newsWebView.removeJavascriptInterface(jsInterface.name) }
        }

        binding.newsWebView.apply {

            settings.apply {
                // The bridge added below can only be called by page scripts while JavaScript is
                // enabled.
                javaScriptEnabled = true
            }

            WebViewConfigurator.configure(this, context.packageName, context.filesDir.path)

            addJavascriptInterface(jsInterface, jsInterface.name)

            client.apply {
                // Both callbacks capture this view's binding and are reassigned on every view
                // creation, so the loading indicator always follows the current WebView.
                pageStartedCallback = { binding.loading.showLoading(binding.newsWebView) }
                pageFinishedCallback = { binding.loading.hideLoading(binding.newsWebView) }
            }
            webViewClient = client

            // The chrome client passes each file request's intent and request code to the
            // launcher, wrapped together with fileSelector.
            webChromeClient = FileChooserChromeClient(fileSelector) { intent, requestCode ->
                fileChooserLauncher.launch(FileChooser.Request(requestCode, fileSelector, intent))
            }

            // Inside the WebView apply block a bare this would be the WebView, so the fragment is
            // named explicitly.
            binding.swiperefresh.setOnRefreshListener(FragmentCallback(binding, this@NewsFragment, 9))
        }

        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        client.fragmentManager = requireActivity().supportFragmentManager

        viewModel.apply {

            // Observing with viewLifecycleOwner ends the observation when the view is destroyed,
            // so a recreated view does not stack observers.
            state.observe(viewLifecycleOwner, FragmentCallback(binding, this@NewsFragment, 9))
        }
    }

    /** Sets the dependencies from the application component */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        /* Cast Application to Vibbo */
        val application = this.context?.applicationContext as Vibbo? ?: return

        /* Use Application.component to set the dependencies */
        application.appComponent.apply {
            run {
                fileSelector = fileSelectorProvider()
                jsInterface = jsInterfaceProvider()
                client = clientProvider()
                preferences = storeProvider.get()
                // jsInterface must already be assigned here, because the dispatcher reads its
                // eventFlow and pairs it with a RouterHolder around a new Router.
                factory = WebViewModelFactory(preferences, JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is closed with the fragment; jsInterface must have been set by onAttach.
        jsInterface.closeChannel()
    }
}
