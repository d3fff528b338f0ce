package no.talvevex.vibbo.feature.messages

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import browser.FileChooserChromeClient
import browser.MessagesJsInterface
import browser.MessagesWebViewClient
import di.AppComponentImpl
import files.FileChooserContract
import inbox.ClearErrorsAction
import inbox.DestroyViewAction
import inbox.OpenFileChooserAction
import inbox.StartSpinnerAction
import messaging.MessagesViewModel
import messaging.MessagesViewModelFactory
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import rendering.Renderer
import selection.FileSelector
import viewbinding.MessagesFragmentBinding
import webviews.WebViewSetup

/**
 * Hosts the messages web page with file upload, pull to refresh and view model driven rendering.
 */
class MessagesFragment : Fragment(R.layout.messages_fragment) {
    lateinit var factory: MessagesViewModelFactory

    private val viewModel: MessagesViewModel by viewModels { factory }

    lateinit var fileSelector: FileSelector

    /**
     * Must be registered at construction time; registering for activity results after the fragment
     * is created is not allowed.
     */
    private val fileChooserLauncher =
        registerForActivityResult(FileChooserContract(this)) { uri ->
            with(fileSelector) {
                // fileSelector is read when a result arrives, which requires onAttach to have set
                // it; a null callback means no upload is pending and the result is dropped.
                uploadMessageAboveL()?.onReceiveValue(uri)
            }
        }

    lateinit var jsInterface: MessagesJsInterface

    lateinit var client: MessagesWebViewClient

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val vibbo = this.context?.applicationContext as Vibbo?
        vibbo?.appComponent?.let {
            val component =
                (it.screenComponentFactory() as AppComponentImpl.ScreenComponentFactory).create() as AppComponentImpl.ScreenComponentImpl
            factory = component.messagesViewModelFactoryProvider.get()
            fileSelector = component.appComponentImpl.fileSelectorProvider.get()
            jsInterface = component.jsInterfaceProvider.get()
            client = component.messagesClientProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The JavaScript interface lives as long as the fragment, not the view, so it is released
        // only here.
        jsInterface.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // requireView returns the same view passed in, since onViewCreated runs after the view
        // exists.
        val binding = MessagesFragmentBinding.bind(requireView())
        with(binding) {
            addOnDestroyAction(DestroyViewAction(this, this@MessagesFragment))
            client.resumeFromBackground = this@MessagesFragment.n()
            messagesWebView.settings.run {
                javaScriptEnabled = true
            }
            messagesWebView.run {
                WebViewSetup.configure(this, context.packageName, context.filesDir.path)
            }
            messagesWebView.addJavascriptInterface(jsInterface, jsInterface.name)
            client.run {
                // Set before the client is installed so the first page start already clears errors
                // and starts the spinner.
                clearErrors = ClearErrorsAction(binding)
                startSpinnerOnPageStarted = StartSpinnerAction(binding)
            }
            messagesWebView.run {
                webViewClient = client
                webChromeClient =
                    FileChooserChromeClient(
                        fileSelector,
                        startSpinnerOnPageStarted = OpenFileChooserAction(this@MessagesFragment),
                    )
            }
            swiperefresh.run {
                setOnRefreshListener {
                    // The refresh indicator is set explicitly before reloading.
                    swiperefresh.isRefreshing = true
                    messagesWebView.reload()
                }
            }
            // Observed with the view lifecycle owner so rendering stops when the view is destroyed
            // while the fragment lives on.
            viewModel.render.observe(viewLifecycleOwner, Renderer(binding, this@MessagesFragment, 8))
        }
    }

    companion object {
        const val initialValue = 0
    }
}
