/*
 * Shows notification settings in a WebView set up the same way as the news screen. onAttach pulls
 * the bridge, client and file chooser state from the application component and builds the
 * view-model factory around the bridge's event flow. onViewCreated enables JavaScript, attaches
 * the bridge and clients, and connects swipe refresh and the view model's state to
 * FragmentCallback. Teardown removes the bridge by name, and onDestroy closes its channel.
 */
package no.talvevex.vibbo.feature.notifications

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
import no.talvevex.vibbo.databinding.NotificationSettingsFragmentBinding
import persistence.FragmentCallback
import routing.Router
import webview.FileChooserChromeClient
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import webview.VibboWebViewClient
import webview.WebBridge
import webview.WebViewConfigurator

class NotificationSettingsFragment : Fragment(R.layout.notification_settings_fragment) {

    /**
     * Factory for [WebViewModel]
     *
     * Set in [onAttach] and accessed lazily by [viewModel]
     */
    lateinit var factory: WebViewModelFactory

    /**
     * These fields are set only by onAttach. An early return there, for a non-Vibbo application,
     * leaves them uninitialized, and onViewCreated would then throw on first use.
     */
    lateinit var fileSelector: FileChooserState
    lateinit var jsInterface: WebBridge
    lateinit var client: VibboWebViewClient

    /**
     * The factory is resolved lazily on the first access in onViewCreated, after onAttach has run.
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
            // The launcher is registered during construction, before the fragment starts, as
            // registerForActivityResult requires; results go to ActionHandler.
            ActionHandler(this, 6).onActivityResult(it)
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val binding = NotificationSettingsFragmentBinding.bind(view).apply {
            // The name matches the one given to addJavascriptInterface, so the registered teardown
            // removes this screen's bridge.
            addOnDestroyAction { notificationSettingsWebView.removeJavascriptInterface(jsInterface.name) }
        }

        binding.notificationSettingsWebView.apply {

            settings.apply {
                // JavaScript must be enabled for page scripts to reach the bridge added below.
                javaScriptEnabled = true
            }

            WebViewConfigurator.configure(this, context.packageName, context.filesDir.path)

            addJavascriptInterface(jsInterface, jsInterface.name)

            client.apply {
                // The callbacks are rebound to the current binding each time a view is created.
                pageStartedCallback = { binding.loading.showLoading(binding.notificationSettingsWebView) }
                pageFinishedCallback = { binding.loading.hideLoading(binding.notificationSettingsWebView) }
            }
            webViewClient = client

            // File requests from the page reach the launcher as a FileChooser.Request that carries
            // fileSelector.
            webChromeClient = FileChooserChromeClient(fileSelector) { intent, requestCode ->
                fileChooserLauncher.launch(FileChooser.Request(requestCode, fileSelector, intent))
            }
        }

        viewModel.apply {

            // Bound to viewLifecycleOwner, so the observer is dropped with the view.
            state.observe(viewLifecycleOwner, FragmentCallback(binding, this@NotificationSettingsFragment, 10))
        }

        // This sits outside the WebView apply block, so this already refers to the fragment.
        binding.swiperefresh.setOnRefreshListener(FragmentCallback(binding, this, 10))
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
                // The dispatcher reads jsInterface.eventFlow, so jsInterface must be assigned
                // first; the preference store is passed straight in and is not kept in a field
                // here.
                factory = WebViewModelFactory(storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is closed with the fragment; jsInterface must have been set by onAttach.
        jsInterface.closeChannel()
    }
}
