/*
 * Shows the user profile page in a WebView, wired to a JavaScript bridge, a file chooser and a
 * loading indicator taken from the application's component. onAttach fills the fields, and the
 * view model is built lazily from the factory made there. onViewCreated then sets up the WebView
 * and sends view model state and pull-to-refresh into the same kind of callback.
 */
package no.talvevex.vibbo.feature.user

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import no.talvevex.vibbo.databinding.UserProfileFragmentBinding
import app.callbacks.ActionHandler
import persistence.FragmentCallback
import filechooser.FileChooserContract
import filechooser.FileChooserState
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.web.ImagePickerContract
import routing.Router
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import app.user.web.HideProfileLoading
import app.user.web.ShowProfileLoading
import app.user.web.UserProfileJsCleanup
import app.user.web.UserProfileResultHandler
import app.webview.WebViewModel
import app.webview.WebViewModelFactory
import webview.FileChooserChromeClient
import webview.WebBridge
import webview.VibboWebViewClient
import webview.WebViewConfigurator

class UserProfileFragment : Fragment(R.layout.user_profile_fragment) {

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
     * Built on first access, so it needs onAttach to have set factory; by onViewCreated that has
     * happened.
     */
    private val viewModel by viewModels<WebViewModel> { factory }

    /**
     * Launchers are registered as property initializers, so registration happens before the
     * fragment is created. A null result still answers with an empty array, so the WebView's
     * pending chooser request completes. If there is no pending callback, nothing is sent.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ImagePickerContract(),
        { uri -> fileSelector.filePathCallback?.onReceiveValue(uri?.let { arrayOf(Uri.parse(it)) } ?: arrayOf()) }
    )

    internal val fileChooserLauncher = registerForActivityResult(
        FileChooserContract(this),
        ActionHandler(this, 7)
    )

    private val cache = mutableMapOf<Any, Any>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.appComponent?.run {
            let {
                jsInterface = it.jsInterfaceProvider.get()
                fileSelector = it.fileSelectorProvider.get()
                // The dispatcher reads jsInterface.eventFlow, so jsInterface must be assigned on
                // the line above first.
                factory = WebViewModelFactory(it.storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
                client = it.clientProvider.get()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The channel closes when the fragment is destroyed, not when only its view is.
        jsInterface.closeChannel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = UserProfileFragmentBinding.bind(view)

        addOnDestroyAction(UserProfileJsCleanup(binding, this))

        binding.userProfileWebView.settings.javaScriptEnabled = true
        WebViewConfigurator.configure(
            binding.userProfileWebView,
            binding.userProfileWebView.context.packageName,
            binding.userProfileWebView.context.filesDir.path
        )
        // Page scripts reach the bridge under its own name, which works only because JavaScript
        // was enabled above.
        binding.userProfileWebView.addJavascriptInterface(jsInterface, jsInterface.name)

        client.pageStartedCallback = ShowProfileLoading(binding)
        client.pageFinishedCallback = HideProfileLoading(binding)

        binding.userProfileWebView.webViewClient = client

        binding.userProfileWebView.webChromeClient = FileChooserChromeClient(
            fileSelector,
            UserProfileResultHandler(this)
        )

        // The observer is bound to the view's lifecycle, so state updates stop once the view is
        // destroyed.
        viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 11))
        binding.swiperefresh.setOnRefreshListener(FragmentCallback(binding, this, 11))
    }
}
