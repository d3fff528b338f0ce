/*
 * Hosts the messages page in a WebView with a JavaScript bridge, file uploads and pull-to-refresh.
 * onAttach takes the bridge, the file chooser state, the page client and the store from the
 * application's component, and builds the view model factory around a dispatcher fed by the
 * bridge's event flow. onViewCreated wires the WebView, the client callbacks, the chrome client
 * and the refresh gesture, then observes view model state on the view lifecycle. The bridge's
 * channel is closed in onDestroy, so the bridge lives as long as the fragment, not just its view.
 */
package no.talvevex.vibbo.feature.messages

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import webview.FileChooserChromeClient
import webview.WebBridge
import webview.VibboWebViewClient
import app.webview.WebViewModelFactory
import filechooser.FileChooserContract
import inbox.ClearErrorsAction
import inbox.DestroyViewAction
import inbox.OpenFileChooserAction
import inbox.StartSpinnerAction
import app.webview.WebViewModel
import no.talvevex.vibbo.main.MainActivity
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import persistence.FragmentCallback
import filechooser.FileChooserState
import no.talvevex.vibbo.databinding.MessagesFragmentBinding
import webview.WebViewConfigurator
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import routing.Router

class MessagesFragment : Fragment(R.layout.messages_fragment) {
    lateinit var factory: WebViewModelFactory

    private val viewModel: WebViewModel by viewModels { factory }

    lateinit var fileSelector: FileChooserState

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created. The result is passed to MainActivity, and the cast throws
     * under any other host activity.
     */
    internal val fileChooserLauncher =
        registerForActivityResult(FileChooserContract(this)) { result ->
            with(fileSelector) {
                (requireActivity() as MainActivity).handleFileChooserResult(result)
            }
        }

    lateinit var jsInterface: WebBridge

    lateinit var client: VibboWebViewClient

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val vibbo = this.context?.applicationContext as Vibbo?
        vibbo?.appComponent?.let {
            jsInterface = it.jsInterfaceProvider.get()
            fileSelector = it.fileSelectorProvider.get()
            // The dispatcher reads the same bridge instance that onViewCreated exposes to the
            // page, so page events reach the view model.
            factory = WebViewModelFactory(it.storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
            client = it.clientProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.closeChannel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val binding = MessagesFragmentBinding.bind(requireView())
        with(binding) {
            addOnDestroyAction(DestroyViewAction(this, this@MessagesFragment))
            // Reassigned on every view creation, so the client uses the current activity's
            // fragment manager.
            client.fragmentManager = this@MessagesFragment.requireActivity().supportFragmentManager
            messagesWebView.settings.run {
                javaScriptEnabled = true
            }
            messagesWebView.run {
                WebViewConfigurator.configure(this, context.packageName, context.filesDir.path)
            }
            messagesWebView.addJavascriptInterface(jsInterface, jsInterface.name)
            client.run {
                pageFinishedCallback = ClearErrorsAction(binding)
                pageStartedCallback = StartSpinnerAction(binding)
            }
            messagesWebView.run {
                webViewClient = client
                webChromeClient =
                    FileChooserChromeClient(
                        fileSelector,
                        OpenFileChooserAction(this@MessagesFragment),
                    )
            }
            swiperefresh.run {
                setOnRefreshListener {
                    // A pull gesture marks the spinner active and reloads whatever page the
                    // WebView currently shows.
                    swiperefresh.isRefreshing = true
                    messagesWebView.reload()
                }
            }
            // Observing on viewLifecycleOwner drops the observer when the view is destroyed, so a
            // recreated view gets a fresh observer instead of a second one.
            viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this@MessagesFragment, 8))
        }
    }

    companion object {
        const val initialValue = 0
    }
}
