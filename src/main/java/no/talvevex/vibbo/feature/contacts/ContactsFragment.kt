/*
 * Hosts a web page in a WebView that talks to native code through a JavaScript bridge. onAttach
 * takes the bridge, file chooser state, preferences store and WebView client from the application
 * component and builds the ViewModel factory from them. onViewCreated then wires these into the
 * WebView, and onDestroy closes the bridge's channel.
 */
package no.talvevex.vibbo.feature.contacts

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import webview.FileChooserChromeClient
import webview.WebBridge
import webview.VibboWebViewClient
import filechooser.FileChooserContract
import filechooser.FileChooserState
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import app.callbacks.ActionHandler
import chooser.FileChooser
import persistence.FragmentCallback
import routing.Router
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import no.talvevex.vibbo.databinding.ContactsFragmentBinding
import app.settings.PrefsStore
import app.webview.WebViewModel
import app.webview.WebViewModelFactory
import webview.WebViewConfigurator

class ContactsFragment : Fragment(R.layout.contacts_fragment)
{  
  
  // ViewModel properties.
  lateinit var factory: WebViewModelFactory
  /**
   * The factory is only read when the ViewModel is first used, which happens in onViewCreated, so
   * the factory assigned in onAttach is already set.
   */
  private val viewModel: WebViewModel by viewModels { factory }
  
 lateinit var fileSelector : FileChooserState
  
 lateinit var jsInterface:WebBridge
  
 lateinit var client: VibboWebViewClient
  
 lateinit var store: PrefsStore

  
 /**
  * Registered as a property initializer because activity-result launchers must be registered
  * before the fragment reaches the started state; the picked result goes to ActionHandler.
  */
 val filePickerLauncher = registerForActivityResult(FileChooserContract(this),
  ActionHandler(this, 7))
  
  override  fun   onAttach(context: Context ) {
    super.onAttach(context)
    // The cast to a nullable Vibbo still throws if the application object is some other type; if
    // there is no component, every lateinit field stays unset and the first access to one throws.
    val app = this.context?.applicationContext as Vibbo?
    val appComponent = app?.appComponent
  
    appComponent?.apply {
      jsInterface = jsInterfaceProvider.get()
      fileSelector = fileSelectorProvider.get()
      store = storeProvider.get()
      client = clientProvider.get()
      factory = WebViewModelFactory(store, JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
    }
  }
  
   override  fun   onDestroy() {
    super.onDestroy()
    // Closes the channel that feeds the bridge's events into the dispatcher used by the ViewModel.
    jsInterface.closeChannel()
  }
  
  override  fun   onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = ContactsFragmentBinding.bind(view)
    val webView = binding.contactWebView
  
    webView.settings.javaScriptEnabled = true
    // Configures the WebView with the app's package name and files directory.
    val packageName = webView.context.packageName
    val filesDirPath = webView.context.filesDir.path
    WebViewConfigurator.configure(
      webView,
      packageName,
      filesDirPath
    )
    
  // Exposes the bridge to page JavaScript as a global object under its own name.
  webView.addJavascriptInterface(jsInterface, jsInterface.name)
    client.pageStartedCallback = { binding.loadingView.showLoading(webView) }
    client.pageFinishedCallback = { binding.loadingView.hideLoading(webView) }
    webView.webViewClient = client
  // When the page asks for a file, the chrome client hands back an intent and a code, and the
  // launcher is started with a request that also carries the shared chooser state.
  webView.webChromeClient = FileChooserChromeClient(fileSelector) { intent, code -> filePickerLauncher.launch(FileChooser.Request(code, fileSelector, intent)) }
 client.fragmentManager =requireActivity().supportFragmentManager
    // The state is observed with the view lifecycle owner, so the observer is removed when the
    // view is destroyed, even though the fragment itself may live on.
    viewModel.state.observe(viewLifecycleOwner, FragmentCallback(binding, this, 5))
  
    binding.swiperefresh.setOnRefreshListener(FragmentCallback(binding, this, 5))
  }
  
}
