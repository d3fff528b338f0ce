package no.talvevex.vibbo.feature.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import binding.UserProfileBinding
import callbacks.LauncherCallback
import callbacks.StateObserver
import contracts.FileChooserContract
import files.FileSelector
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.web.ImagePickerContract
import refresh.RefreshListener
import results.FileChooserCallback
import app.user.web.HideProfileLoading
import app.user.web.ShowProfileLoading
import app.user.web.UserProfileJsCleanup
import app.user.web.UserProfileResultHandler
import viewmodel.UserViewModel
import viewmodel.UserViewModelFactory
import web.FileChooserWebChromeClient
import web.JsInterface
import web.VibboWebViewClient
import webviews.WebViewSetup

/**
 * Hosts the user profile page in a WebView, with an image picker and a file chooser routed through
 * activity result launchers.
 */
class UserProfileFragment : Fragment(R.layout.user_profile_fragment) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var factory: UserViewModelFactory

    @Inject
    lateinit var fileSelector: FileSelector

    @Inject
    lateinit var jsInterface: JsInterface

    @Inject
    lateinit var client: VibboWebViewClient

    private val viewModel by viewModels<UserViewModel> { factory }

    /**
     * Launchers must be registered before the fragment is created, so they are set up at
     * construction, not in onViewCreated.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ImagePickerContract(),
        LauncherCallback(this, 9)
    )

    private val fileChooserLauncher = registerForActivityResult(
        FileChooserContract(this),
        FileChooserCallback(this, 7)
    )

    private val cache = mutableMapOf<Any, Any>()

    /**
     * Injection happens here so the fields are set before onViewCreated reads them; if the
     * application is not a Vibbo or has no provider, the fields stay unset and later access
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.componentProvider?.run {
            builder().build().let {
                factory = it.factoryProvider.get()
                fileSelector = it.appComponent.fileSelectorProvider.get()
                jsInterface = it.jsInterfaceProvider.get()
                client = it.clientProvider.get()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.resume()
    }

    /**
     * The cache lives only as long as the view and is emptied each time the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = UserProfileBinding.bind(view)

        // Registered before the WebView is configured, so the cleanup is in place for everything
        // added below.
        addOnDestroyAction(UserProfileJsCleanup(binding, this))

        binding.userProfileWebView.settings.javaScriptEnabled = true
        WebViewSetup.setup(
            binding.userProfileWebView,
            binding.userProfileWebView.context.packageName,
            binding.userProfileWebView.context.filesDir.path
        )
        // JavaScript is enabled first, since the page can only reach this bridge when scripts run.
        binding.userProfileWebView.addJavascriptInterface(jsInterface, jsInterface.jsInterfaceName)

        // The client is shared by injection, so these handlers replace whatever a previous view
        // set.
        client.onPageStarted = ShowProfileLoading(binding)
        client.onPageFinished = HideProfileLoading(binding)

        binding.userProfileWebView.webViewClient = client

        binding.userProfileWebView.webChromeClient = FileChooserWebChromeClient(
            fileSelector,
            UserProfileResultHandler(this)
        )

        // Observing with the view lifecycle stops updates once the view is destroyed, while the
        // fragment itself may live on.
        viewModel.state.observe(viewLifecycleOwner, StateObserver(binding, this, 11))
        binding.swiperefresh.setOnRefreshListener(RefreshListener(binding, this, 11))
    }
}
