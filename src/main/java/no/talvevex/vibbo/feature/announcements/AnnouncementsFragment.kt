/*
 * Shows the announcements page in a WebView that page scripts can reach through a native bridge,
 * with file-picker support. onAttach pulls the bridge, client, chooser state and settings store
 * from the app component and builds the factory that viewModel needs lazily. onViewCreated then
 * configures the WebView, hooks the client's page callbacks to the spinner and swipe refresh, and
 * starts rendering view-model state. File-chooser results come back through a launcher and go to
 * an ActionHandler.
 */
package no.talvevex.vibbo.feature.announcements

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.callbacks.ActionHandler
import app.webview.WebViewModel
import app.webview.WebViewModelFactory
import chooser.FileChooser
import filechooser.FileChooserContract
import filechooser.FileChooserState
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import no.talvevex.vibbo.databinding.AnnouncementsFragmentBinding
import app.settings.PrefsStore
import persistence.FragmentCallback
import routing.Router
import webview.FileChooserChromeClient
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import webview.VibboWebViewClient
import webview.WebBridge
import webview.WebViewConfigurator
import webview.WebViews

class AnnouncementsFragment : Fragment(R.layout.announcements_fragment) {
    lateinit var factory: WebViewModelFactory
    lateinit var fileSelector: FileChooserState
    lateinit var jsInterface: WebBridge
    lateinit var client: VibboWebViewClient
    lateinit var store: PrefsStore

    private val viewModel: WebViewModel by viewModels { factory }

    /**
     * This is registered during construction because result launchers can't be registered once the
     * fragment is created.
     */
    val fileChooserLauncher = registerForActivityResult(FileChooserContract(this)) { result ->
        ActionHandler(this, 0).onActivityResult(result)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null context or appComponent leaves every lateinit field unset, so onViewCreated would
        // throw on its first read.
        val vibbo = this.context?.applicationContext as Vibbo?
        vibbo?.appComponent?.let { appComponent ->
            fileSelector = appComponent.fileSelectorProvider.get()
            jsInterface = appComponent.jsInterfaceProvider.get()
            client = appComponent.clientProvider.get()
            // The bridge must already be assigned, since the dispatcher takes its eventFlow.
            factory = WebViewModelFactory(appComponent.storeProvider.get(), JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
            store = appComponent.storeProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsInterface.closeChannel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AnnouncementsFragmentBinding.bind(view)
        addOnDestroyAction {
            binding.announcementsWebView.destroy()
        }

        val webView = binding.announcementsWebView
        webView.settings.javaScriptEnabled = true
        WebViewConfigurator.configure(webView, webView.context.packageName, webView.context.filesDir.path)
        // JavaScript is enabled first so page scripts can call the bridge under jsInterface.name.
        webView.addJavascriptInterface(jsInterface, jsInterface.name)

        // The spinner is turned on at each page start, including reloads from swipe refresh.
        client.pageStartedCallback = { binding.loading.visibility = View.VISIBLE }
        client.errorCallback = {
            binding.loading.visibility = View.GONE
        }
        client.pageFinishedCallback = {
            binding.loading.visibility = View.GONE
            binding.swiperefresh.isRefreshing = false
        }
        webView.webViewClient = client
        webView.webChromeClient = FileChooserChromeClient(
            fileSelector,
            callback = { intent, requestCode -> fileChooserLauncher.launch(FileChooser.Request(requestCode, fileSelector, intent)) },
        )

        client.fragmentManager = requireActivity().supportFragmentManager

        // Bound to viewLifecycleOwner, so state updates stop when the view goes away.
        viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 4))

        binding.swiperefresh.setOnRefreshListener {
            // The swipe animation is stopped right away, and the reload resends client.headers.
            binding.swiperefresh.isRefreshing = false
            WebViews.reload(webView, client.headers)
        }
    }
}
