package no.talvevex.vibbo.feature.contacts

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import browser.FileChooserChromeClient
import browser.JsInterface
import browser.VibboWebViewClient
import filepicker.FilePickerContract
import files.FileSelector
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.handleEffect
import no.talvevex.vibbo.databinding.ContactsFragmentBinding
import store.Store
import viewmodel.ContactsViewModel
import viewmodel.ViewModelFactory
import webview.WebViewConfigurator

class ContactsFragment : Fragment(R.layout.contacts_fragment)
{  
  
  // ViewModel properties.
  lateinit var factory: ViewModelFactory
  private val viewModel: ContactsViewModel by viewModels { factory }
  
 lateinit var fileSelector : FileSelector
  
 lateinit var jsInterface:JsInterface
  
 lateinit var client: VibboWebViewClient
  
 lateinit var repository: Store

  
 val filePickerLauncher = registerForActivityResult(FilePickerContract(this),
  FilePickerCallback(listener = this))
  
  override  fun   onAttach(context: Context ) {
    super.onAttach(context)
    val app = this.context?.applicationContext as Vibbo?
    val buildComponent = app?.component?.fragmentComponentBuilder()
  
    buildComponent?.build()?.apply {
      factory = vmFactory()
      fileSelector = fileSelector()
      jsInterface = jsInterface()
      client = vibboWebViewClient()
      repository = store()
    }
  }
  
   override  fun   onDestroy() {
    super.onDestroy()
    jsInterface.unregisterReceiver()
  }
  
  override  fun   onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = ContactsFragmentBinding.bind(view)
    val webView = binding.contactWebView
    val swiperefresh = binding.swiperefresh

    handleEffect(effectHandler = EffectHandler(presenterBinding = binding, fragment=this))
  
    webView.settings.javaScriptEnabled = true
    // Configures the WebView with the app's package name and files directory.
    val packageName = webView.context.packageName
    val filesDirPath = webView.context.filesDir.path
    WebViewConfigurator.configure(
      webView,
      packageName,
      filesDirPath
    )
    
  webView.addJavascriptInterface(jsInterface, jsInterface.name)
    client.onPageStarted = LoadingStartedCallback(binding)
    client.onPageFinished = LoadingFinishedCallback(binding)
    webView.webViewClient = client
  webView.webChromeClient = FileChooserChromeClient(fileSelector, onShowFileChooser = FileChooserLauncher(this))
 client.host =requireActivity()
    viewModel.state.observe(viewLifecycleOwner, ObserverBinding(binding, this))
  
    swiperefresh.setOnRefreshListener(RefreshBinding(binding, this))
  }
  
}
