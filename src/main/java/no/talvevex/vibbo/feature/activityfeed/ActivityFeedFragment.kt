package no.talvevex.vibbo.feature.activityfeed

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.activity.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bridge.JsInterface
import bridge.WebClient
import databinding.ActivityFeedBinding
import di.AppComponent
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.core.extensions.addOnDestroyAction
import presentation.ActivityFeedViewModel
import presentation.ActivityFeedViewModelFactory
import app.settings.PrefsStore
import util.WebViewSetup
import view.VibboLoadingView

class ActivityFeedFragment : Fragment(R.layout.activity_feed_fragment) {
    lateinit var factory: ActivityFeedViewModelFactory
    private val viewModel: ActivityFeedViewModel by viewModels { factory }
    lateinit var store: PrefsStore
    lateinit var jsInterface: JsInterface
    lateinit var client: WebClient
    val cache = LinkedHashMap<Any, Any?>()

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection needs the host activity; with no activity or component, the lateinit fields
        // stay unset and later use throws.
        val applicationContext = h()?.applicationContext as Vibbo?
        applicationContext?.appComponent?.let { appComponent ->
            // Fills the injected fields from the activity feed component
            val component = (appComponent.feedComponentBuilder() as AppComponent.FeedComponentBuilder)
                .build() as AppComponent.FeedComponent
            factory = component.factoryProvider.get()
            store = component.appComponent.storeProvider.get()
            // The repository is fetched but not kept.
            component.appComponent.repositoryProvider.get()
            jsInterface = component.jsInterfaceProvider.get()
            client = component.clientProvider.get()
        }
    }

    override fun E() {
        super.E()
        // The JavaScript interface is reset when the view goes away, so a recreated view does not
        // reuse its state.
        jsInterface.reset()
    }

    override fun F() {
        super.F()
        cache.clear()
    }

    override fun O(view: View) {
        // Tracks which view is being looked up, for the error message
        var missingId = R.id.activity_feed_web_view
        // Lookups run in order and missingId is updated before each one, so the exception names
        // the first absent view.
        val webView = k_2.k(view, R.id.activity_feed_web_view) as WebView?
        if (webView != null) {
            missingId = R.id.loading
            val loading = k_2.k(view, R.id.loading) as VibboLoadingView?
            if (loading != null) {
                missingId = R.id.swiperefresh
                val swiperefresh = k_2.k(view, R.id.swiperefresh) as SwipeRefreshLayout?
                if (swiperefresh != null) {
                    view as ConstraintLayout
                    val binding = ActivityFeedBinding(webView, loading, swiperefresh)
                    // The interface is removed when the view lifecycle is destroyed, so it is not
                    // left on a WebView the fragment no longer holds.
                    addOnDestroyAction {
                        binding.webView.removeJavascriptInterface(jsInterface.interfaceName)
                    }

                    binding.webView
                        .apply {
                            settings.javaScriptEnabled = true
                            WebViewSetup.configure(
                                this,
                                context.packageName,
                                context.filesDir.path
                            )
                            addJavascriptInterface(jsInterface, jsInterface.interfaceName)
                            // Both callbacks touch only this binding; setting them before the
                            // client is attached means the first load already hides the loading
                            // view.
                            client.onLoadedCallback = {
                                binding.loading.visibility = View.GONE
                                binding.swiperefresh.isRefreshing = false
                            }
                            client.showLoadingCallback = {
                                binding.loading.visibility = View.VISIBLE
                            }
                            setWebViewClient(client)
                            // The cache is cleared once per set flag, then the flag is reset so
                            // later views keep their cache.
                            if (store.isActive) {
                                clearCache(true)
                                store.isActive = false
                            }
                        }


                    binding.swiperefresh.setOnRefreshListener {
                        binding.webView.reload()
                    }

                    // Observed with the view lifecycle owner, so URLs are loaded only while this
                    // view exists.
                    viewModel.eventLiveData.observe(t()) { url ->
                        binding.webView.loadUrl(url)
                    }
                    return
                }
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
