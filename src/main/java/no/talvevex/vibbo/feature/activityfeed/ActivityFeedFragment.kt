/*
 * Hosts the activity feed web page inside a swipe-to-refresh layout. onAttach pulls the bridge,
 * preferences, client and view model factory from the application's component. onViewCreated
 * checks the required views, configures the WebView with the bridge and client, and links refresh
 * and view model state to the UI. The bridge is removed from the WebView when the view is
 * destroyed and its channel is closed when the fragment is destroyed, so the fields set in
 * onAttach must exist before either runs.
 */
package no.talvevex.vibbo.feature.activityfeed

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import webview.WebBridge
import webview.VibboWebViewClient
import no.talvevex.vibbo.databinding.ActivityFeedFragmentBinding
import di.AppComponent
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import app.webview.WebViewModel
import app.webview.WebViewModelFactory
import app.settings.PrefsStore
import webview.WebViewConfigurator
import webview.JsInterfaceDispatcher
import webview.RouterHolder
import routing.Router
import persistence.FragmentCallback
import view.VibboLoadingView

class ActivityFeedFragment : Fragment(R.layout.activity_feed_fragment) {
    lateinit var factory: WebViewModelFactory
    /**
     * Lazy: the factory is read only on first access of viewModel, which happens in onViewCreated,
     * after onAttach has assigned it.
     */
    private val viewModel: WebViewModel by viewModels { factory }
    lateinit var store: PrefsStore
    lateinit var jsInterface: WebBridge
    lateinit var client: VibboWebViewClient
    val cache = LinkedHashMap<Any, Any?>()

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val vibbo = activity?.applicationContext as Vibbo?
        vibbo?.appComponent?.let { appComponent ->
            // Fills the injected fields from the activity feed component
            jsInterface = appComponent.jsInterfaceProvider.get()
            store = appComponent.storeProvider.get()
            appComponent.userRepositoryProvider.get()
            // The dispatcher reads the bridge's event flow, so JavaScript events reach the view
            // model, routed through a new Router.
            factory = WebViewModelFactory(store, JsInterfaceDispatcher(jsInterface.eventFlow, RouterHolder(Router())))
            client = appComponent.clientProvider.get()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing here rather than in onDestroyView keeps the channel open while the view is
        // recreated, for example when the fragment sits on the back stack.
        jsInterface.closeChannel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracks which view is being looked up, for the error message
        var missingId = R.id.activity_feed_web_view
        // Same nested lookup pattern as the error screen: missingId holds the first view found
        // absent.
        val webView = view.findViewById<WebView>(R.id.activity_feed_web_view)
        if (webView != null) {
            missingId = R.id.loading
            val loading = view.findViewById<VibboLoadingView>(R.id.loading)
            if (loading != null) {
                missingId = R.id.swiperefresh
                val swiperefresh = view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
                if (swiperefresh != null) {
                    view as ConstraintLayout
                    // bind looks the views up again; it is reached only after all three were
                    // found.
                    val binding = ActivityFeedFragmentBinding.bind(view)
                    // Tied to the view lifecycle, so the interface added below is detached each
                    // time this view is destroyed.
                    addOnDestroyAction {
                        binding.activityFeedWebView.removeJavascriptInterface(jsInterface.name)
                    }

                    binding.activityFeedWebView
                        .apply {
                            settings.javaScriptEnabled = true
                            WebViewConfigurator.configure(
                                this,
                                context.packageName,
                                context.filesDir.path
                            )
                            addJavascriptInterface(jsInterface, jsInterface.name)
                            // Page start shows the loading view; page finish hides it and ends the
                            // refresh spinner, so a pull-to-refresh resets once the reload
                            // completes.
                            client.pageFinishedCallback = {
                                binding.loading.visibility = View.GONE
                                binding.swiperefresh.isRefreshing = false
                            }
                            client.pageStartedCallback = {
                                binding.loading.visibility = View.VISIBLE
                            }
                            setWebViewClient(client)
                            // The flag is reset after one clearCache(true), so the cache, disk
                            // files included, is cleared once each time the flag is set.
                            if (store.shouldClearCache) {
                                clearCache(true)
                                store.shouldClearCache = false
                            }
                        }


                    // reload fires pageStartedCallback again, so the loading view reappears during
                    // a pull-to-refresh.
                    binding.swiperefresh.setOnRefreshListener {
                        binding.activityFeedWebView.reload()
                    }

                    // Each state change builds a new FragmentCallback and passes the state to it;
                    // observing with viewLifecycleOwner stops updates once the view is destroyed.
                    viewModel.state.observe(viewLifecycleOwner) { state ->
                        FragmentCallback(binding, this, 2).onChanged(state)
                    }
                    return
                }
            }
        }
        // Reached when any of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
