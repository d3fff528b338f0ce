/*
 * Shows the user residence page in a WebView, wired to a JavaScript bridge, a file chooser and a
 * loading indicator taken from the application's component. onAttach fills the fields, and the
 * view model is created lazily from the factory built there. onViewCreated then sets up the
 * WebView and sends view model state and swipe refreshes into the same kind of callback.
 */
package no.talvevex.vibbo.feature.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import no.talvevex.vibbo.databinding.UserResidenceFragmentBinding
import app.callbacks.ActionHandler
import persistence.FragmentCallback
import filechooser.FileChooserContract
import filechooser.FileChooserState
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import routing.Router
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import app.user.web.HideResidenceLoading
import app.user.web.ResidenceJsCleanup
import app.user.web.ResidenceResultHandler
import app.user.web.ShowResidenceLoading
import app.webview.WebViewModel
import app.webview.WebViewModelFactory
import webview.FileChooserChromeClient
import webview.WebBridge
import webview.VibboWebViewClient
import webview.WebViewConfigurator

class UserResidenceFragment : Fragment(R.layout.user_residence_fragment) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var factory: WebViewModelFactory

    @Inject
    lateinit var fileSelector: FileChooserState

    @Inject
    lateinit var jsInterface: WebBridge

    @Inject
    lateinit var client: VibboWebViewClient

    /**
     * The lazy delegate reads factory only on first use, which comes after onAttach has assigned
     * it.
     */
    private val viewModel by viewModels<WebViewModel> { factory }

    /**
     * Registered during construction, so it is in place before the fragment reaches the created
     * state.
     */
    internal val fileChooserLauncher = registerForActivityResult(
        FileChooserContract(this),
        ActionHandler(this, 10)
    )

    private val cache = mutableMapOf<Any, Any>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.appComponent?.run {
            let {
                jsInterface = it.jsInterfaceProvider.get()
                fileSelector = it.fileSelectorProvider.get()
                // jsInterface must already be set here, because its event flow feeds the
                // dispatcher.
                factory = WebViewModelFactory(it.storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
                client = it.clientProvider.get()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The channel is closed only with the fragment, so recreating the view leaves it open.
        jsInterface.closeChannel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = UserResidenceFragmentBinding.bind(view)

        addOnDestroyAction(ResidenceJsCleanup(binding, this))

        binding.userResidenceWebView.settings.javaScriptEnabled = true
        WebViewConfigurator.configure(
            binding.userResidenceWebView,
            binding.userResidenceWebView.context.packageName,
            binding.userResidenceWebView.context.filesDir.path
        )
        // The bridge is published under jsInterface.name and needs JavaScript, which was enabled
        // above.
        binding.userResidenceWebView.addJavascriptInterface(jsInterface, jsInterface.name)

        // Each new view points the client's page callbacks at its own binding.
        client.pageStartedCallback = ShowResidenceLoading(binding)
        client.pageFinishedCallback = HideResidenceLoading(binding)

        binding.userResidenceWebView.webViewClient = client

        // The second constructor parameter keeps its default value
        binding.userResidenceWebView.webChromeClient = FileChooserChromeClient(
            fileSelector,
            ResidenceResultHandler(this)
        )

        viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 12))
        // A separate instance with the same arguments as the state observer handles the swipe
        // gesture.
        binding.swiperefresh.setOnRefreshListener(FragmentCallback(binding, this, 12))
    }
}
