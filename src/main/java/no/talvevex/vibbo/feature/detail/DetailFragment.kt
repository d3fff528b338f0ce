package no.talvevex.vibbo.feature.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import browser.FileChooserChromeClient
import browser.JsInterface
import browser.VibboWebViewClient
import filepicker.FilePickerContract
import files.FileSelector
import kotlinx.coroutines.launch
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.handleEffect
import no.talvevex.vibbo.databinding.DetailFragmentBinding
import repository.Repository
import viewmodel.ContactsViewModel
import viewmodel.ViewModelFactory
import webview.WebViewConfigurator

class DetailFragment : Fragment(R.layout.detail_fragment) {
  
  // ViewModel properties.
  lateinit var factory: ViewModelFactory
  private val viewModel: ContactsViewModel by viewModels { factory }
  
  private val args: DetailFragmentArgs by navArgs()
  
  lateinit var fileSelector: FileSelector
  
  lateinit var jsInterface: JsInterface
  lateinit var client: VibboWebViewClient
  
  lateinit var repository: Repository
  
  val filePickerLauncher = registerForActivityResult(
    FilePickerContract(this),
    FilePickerCallback(listener = this)
  )
  
  override fun onAttach(context: Context) {
    super.onAttach(context)
    val app = this.context?.applicationContext as Vibbo?
    val buildComponent =
      app?.component?.fragmentComponentBuilder()
    
    buildComponent?.build()?.apply {
      factory = vmFactory()
      fileSelector = fileSelector()
      jsInterface = jsInterface()
      client = vibboWebViewClient()
      repository = repository()
    }
  }
  
  override fun onDestroy() {
    super.onDestroy()
    jsInterface.unregisterReceiver()
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = DetailFragmentBinding.bind(view)
    val webView = binding.detailWebView
    val swiperefresh = binding.swiperefresh
    
    handleEffect(effectHandler = DetailEffectHandler(presenterBinding = binding, fragment = this))
    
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
    
    viewLifecycleOwner.lifecycleScope.launch {
      client.loadPage(context = this@DetailFragment)
    }
    
    client.onPageStarted = DetailLoadingStartedCallback(binding)
    client.onPageFinished = DetailLoadingFinishedCallback(binding)
    webView.webViewClient = client
    webView.webChromeClient = FileChooserChromeClient(fileSelector, onShowFileChooser = DetailFileChooserLauncher(this))
    
    
    // Relative paths are resolved against the site's base URL.
    val initialUrl =
      args.url.let { if (it.startsWith("/", false)) "https://portal.example" + it else it }
    webView.loadUrl(initialUrl, client.headers)
    
    client.host = requireActivity()
    
    viewModel.state.observe(viewLifecycleOwner, DetailObserver(binding, this))
    
    swiperefresh.setOnRefreshListener(DetailRefreshListener(binding, this))
  }
  
}
