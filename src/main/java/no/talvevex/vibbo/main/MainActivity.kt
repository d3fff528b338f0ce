/*
 * Hosts the app's navigation graph and ties system input, receivers and view-model state to it.
 * onCreate fetches dependencies from the application component and registers connectivity and
 * download receivers. It then wires bottom navigation, drawer and toolbar to the NavController and
 * starts collectors for drawer state, session expiry and image-link events; onDestroy unregisters
 * the receivers and cancels the search channel. Incoming intents, at launch and through
 * onNewIntent, pass through routeForIntent, which turns a link's path into an organization slug, a
 * section or a detail page. The drawer adapter reports picks back through the two listener
 * interfaces, and file-chooser results are answered through the callback held by FileChooserState.
 */
package no.talvevex.vibbo.main

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import coil.imageLoader
import coil.request.ImageRequest
import app.repository.DownloadCompletionReceiver
import app.ui.DotDrawable
import coil.transform.CircleCropTransformation
import connectivity.ConnectionReceiver
import dialogs.DialogContent
import dialogs.InfoDialogFragment
import drawer.DrawerAdapter
import filechooser.FileChooserContract
import filechooser.FileChooserState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.logging.Logger
import app.main.DestinationChangedListener
import app.main.NavigateToLogOutAction
import app.main.MainViewModel
import app.main.MainViewModelFactory
import app.main.ObserveConnectionCoroutine
import app.main.SearchCoroutine
import app.main.SearchQueryListener
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.databinding.ActivityMainBinding
import app.settings.PrefsStore
import organization.ui.OrganizationListAdapter

class MainActivity : AppCompatActivity(), DrawerAdapter.Listener, OrganizationListAdapter.OrganizationClickListener {

    /**
     * These are assigned in onCreate from the application component; reading any of them earlier
     * throws, as lateinit requires.
     */
    lateinit var store: PrefsStore
    lateinit var factory: MainViewModelFactory
    lateinit var connectionReceiver: ConnectionReceiver
    lateinit var downloadManagerBroadcastReceiver: DownloadCompletionReceiver
    lateinit var fileSelector: FileChooserState
    lateinit var badgeDrawable: DotDrawable


    lateinit var binding: ActivityMainBinding

    /**
     * Created with the activity, before onCreate runs; DrawerStateCollector replaces its items on
     * each state that has a named user.
     */
    val drawerAdapter = DrawerAdapter(this, this, this)

    /**
     * Lazy because the nav host view exists only after setContentView; its first use is the
     * bottom-navigation setup in onCreate.
     */
    val navController: NavController by lazy { findNavController(R.id.nav_host_fragment) }

    /**
     * The factory is read on first access, so viewModel must not be touched before onCreate
     * assigns factory.
     */
    val viewModel: MainViewModel by viewModels { factory }
    /**
     * On these destinations the toolbar treats the screen as top level and offers the drawer
     * instead of an up arrow.
     */
    val topLevelDestinationIds = setOf(
        R.id.mainFragment,
        R.id.frontPageFragment,
        R.id.newsFragment,
        R.id.announcementsFragment,
        R.id.themesFragment,
        R.id.contactsFragment
    )

    /**
     * CONFLATED keeps only the newest unread query, so fast typing leaves a reader just the latest
     * text.
     */
    val searchQueryChannel = Channel<String>(Channel.CONFLATED)
    private var connectionJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views inflated afterwards use it.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        // A global on Vibbo holds this fragment manager; each new activity instance overwrites it.
        Vibbo.fragmentManager = supportFragmentManager
        val applicationComponent = (applicationContext as Vibbo).appComponent
        store = applicationComponent.storeProvider.get()
        factory = applicationComponent.viewModelFactoryProvider.get()
        connectionReceiver = applicationComponent.connectionReceiverProvider.get()
        downloadManagerBroadcastReceiver = applicationComponent.downloadManagerBroadcastReceiverProvider.get()
        fileSelector = applicationComponent.fileSelectorProvider.get()
        // register connection status listener
        registerReceiver(connectionReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Both receivers stay registered until onDestroy unregisters them.
        registerReceiver(downloadManagerBroadcastReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val viewBinding = ActivityMainBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        viewBinding.bottomNavigation.setupWithNavController(navController)
        // A null tint list keeps the menu icons' own colors instead of a tint applied to them.
        viewBinding.bottomNavigation.itemIconTintList = null
        viewBinding.drawerView.setupWithNavController(navController)
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
        val topLevelAppBarConfig = AppBarConfiguration(
            topLevelDestinationIds,
            viewBinding.drawerLayout
        )
        // The toolbar follows the graph with the same top-level set and drawer layout.
        viewBinding.toolbar.setupWithNavController(navController, topLevelAppBarConfig)

        // Search is wired only when the toolbar menu holds a search item; SearchQueryListener
        // serves both focus and text changes, and SearchCoroutine runs in the lifecycle scope.
        getSearchView()?.apply {
            setOnCloseListener {
                // Returning false lets the SearchView still run its default close handling after
                // focus is dropped.
                clearFocus()
                false
            }
            setOnQueryTextFocusChangeListener(SearchQueryListener(this@MainActivity))
            (findViewById<View>(R.id.search_src_text) as EditText).hint = getString(R.string.search)
            setOnQueryTextListener(SearchQueryListener(this@MainActivity))
            lifecycleScope.launch(block = SearchCoroutine(this@MainActivity))
        }

        navController.addOnDestinationChangedListener(DestinationChangedListener(this@MainActivity))
        // The current connectivity is applied once here; later updates are left to the coroutine
        // started in onStart.
        updateNoInternetState(connectionReceiver.isConnected)
        // Collection lasts as long as the lifecycle scope, so every state the view model emits
        // reaches DrawerStateCollector while the activity exists.
        lifecycleScope.launch { viewModel.uiState.collect(DrawerStateCollector(this@MainActivity)) }
        // An expired session goes back to log in once; the reset, posted after every observer has had the value,
        // keeps a recreated activity from repeating it.
        Vibbo.sessionExpired.observe(this) { expired ->
            if (expired) {
                Vibbo.sessionExpired.postValue(false)
                navController.popBackStack(R.id.mainFragment, false)
                navController.navigate(R.id.action_mainFragment_to_auth_graph, Bundle())
            }
        }
        // Image links from the web pages open the image screen.
        lifecycleScope.launch {
            // Each event opens imageFragment with its url under the key url.
            applicationComponent.appEventServiceProvider.get().events.collect { navController.navigate(R.id.imageFragment, bundleOf("url" to it.url)) }
        }
        // The launch intent is routed last, once the graph and collectors are in place.
        routeForIntent(intent)
    }

    /**
     * Without a connection, the no-internet screen is pushed on every call. With one, it is popped
     * only when it is the current screen, so a restored connection on any other screen changes
     * nothing.
     */
    fun updateNoInternetState(hasConnection: Boolean) {
        if (!hasConnection) {
            navController.navigate(R.id.noInternetFragment)
        } else {
            navController.currentDestination?.run {
                if (id == R.id.noInternetFragment) {
                    navController.popBackStack()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.debug("SANITY CHECK onNewIntent ${intent?.data}")
        // An intent without data returns before super.onNewIntent; one with data is routed first
        // and then passed to super.
        intent?.run {
            if (this.data != null) {
                routeForIntent(this)
            } else {
                return
            }
        }
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Connection observation runs while the activity is visible; the job is held so onStop can cancel it.
        connectionJob = lifecycleScope.launch(block = ObserveConnectionCoroutine(this@MainActivity))
    }

    override fun onStop() {
        connectionJob?.cancel()
        super.onStop()
    }

    // organization drawer item selection
    override fun onOrganizationSelected(slug: String) {
        // The slug is written before navigating, so the main screen and the next drawer rebuild
        // read the new organization.
        store.organizationSlug = slug
        binding.drawerLayout.close()
        navigateToMain()
    }

    // drawer navigation item selection
    override fun onDrawerItemSelected(itemKey: String, itemRoute: Int) {
        binding.drawerLayout.close()
        if (itemKey == "log_out") {
            // Log out is confirmed in a dialog whose callback carries out the log-out navigation;
            // every other key navigates to its route id through the nav host's controller.
            InfoDialogFragment().run {
                callback = NavigateToLogOutAction(this@MainActivity)
                content = DialogContent.LogOutContent
                show(supportFragmentManager, tag)
            }
        } else {
            val frag = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            frag.navController.navigate(itemRoute)
        }
    }

    override fun onDismissed() {
    }


    override fun onBackPressed() {
        // Any expanded search is collapsed first, on every back press.
        getSearchView()?.onActionViewCollapsed()

        // From the front page or welcome screen, the default back handling runs and can leave the
        // activity. From groups, the stack is cut back to mainFragment. Everywhere else, one
        // screen is popped.
        if(navController.currentDestination?.id in setOf(R.id.frontPageFragment, R.id.welcomeFragment)) {
            super.onBackPressed()
        } else if(navController.currentDestination?.id in setOf(R.id.groupsFragment)) {
            navController.popBackStack(R.id.mainFragment, false)
        }else {
            navController.popBackStack()
        }
    }

    fun navigateToMain() {
        val frag = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        frag.navController.apply { navigate(R.id.mainFragment) }
    }

    // search view from the toolbar menu, if the menu has one
    fun getSearchView(): SearchView? {
        // Returns null when the menu has no search item.
        return binding.toolbar.menu.findItem(R.id.action_search)?.let { it.actionView as SearchView }
    }

    /**
     * Loads into the header image view, if there is one, cropped to a circle at size 100, with the
     * placeholder shown while loading and on failure; enqueue returns at once.
     */
    fun updateProfilePhoto(imageUrl: String?) {
        findViewById<ImageView>(R.id.profile)?.let {
            val loader = it.context.imageLoader
            val request = ImageRequest.Builder(it.context).apply {
                data(imageUrl)
                target(it)
                transformations(CircleCropTransformation())
                size(100)
                placeholder(R.drawable.ic_placeholder)
                error(R.drawable.ic_placeholder)
            }.build()
            loader.enqueue(request)
        }
    }

    fun handleFileChooserResult(contractInfo: FileChooserContract.ContractInfo) {
        // Only an OK result for request code 100 is handled here; anything else goes to the answer
        // after this block.
        if (contractInfo.resultCode == Activity.RESULT_OK
            && contractInfo.requestCode == 100) {
            val data = contractInfo.data
            // Without result data, the URI stored in fileSelector for this request code is sent to
            // the web callback and shown as the profile photo.
            if (data == null) {
                // If no URI is stored under that code, control falls through to the answer below.
                fileSelector.uris[contractInfo.requestCode]?.also { uri ->
                    fileSelector.filePathCallback?.onReceiveValue(arrayOf(uri))
                    updateProfilePhoto(uri.toString())
                    return
                }
            } else {
                // With data, dataString becomes a one-element array, and single() reads that
                // element back for the photo; a null dataString falls through.
                data.dataString?.run {
                    arrayOf(Uri.parse(this))
                        .apply {
                            fileSelector.filePathCallback?.onReceiveValue(this)
                            updateProfilePhoto(single().toString())
                            return
                        }
                }
            }
        }
        // This answers every result not handled above; without a URI in the data the answer is empty.
        try {
            // For a cancelled result with null data, an empty array is sent; for a result whose
            // data holds one URI, that one URI is sent.
            val uris = contractInfo.data?.data?.let { arrayOf(it) } ?: arrayOf()
            fileSelector.filePathCallback?.onReceiveValue(uris)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun routeForIntent(intent: Intent) {
        Logger.debug("SANITY CHECK routeForIntent. intent.data = ${intent.data}")
        // Both prefixes come from the same string resource; the second only adds a trailing slash.
        val urlHttps = "https://${getString(R.string.base_url)}"
        val url = "https://${getString(R.string.base_url)}/"
        // https links on the base host end routing here; startsWith compares case-sensitively.
        if (intent.data?.toString()?.startsWith(urlHttps) == true
            || intent.data?.toString()?.startsWith(url) == true) return
        // A url extra takes precedence over the intent data; it opens the detail screen with all
        // extras, and only when isAppUrl accepts it.
        val extraUrl = intent.getStringExtra("url")
        if (extraUrl != null) {
            if (isAppUrl(extraUrl)) {
                navController.navigate(R.id.detailFragment, intent.extras)
            }
        } else if(intent.data != null) {
            val urlList = intent.data.toString().split("/")
            when (urlList.size) {
                4 -> {
                    val orgSlug = urlList.last()
                    store.organizationSlug = orgSlug
                }
                5 -> {
                    val section = urlList.last()
                    navigateToSection(section)
                }
                // Six segments: index 4 is the section, and the full link is opened in the detail
                // screen when it is on the base host.
                6 -> {
                    Logger.debug("SANITY CHECK opening detail fragment")
                    navigateToSection(urlList[4])
                    // A null host never equals a non-null base host, so such links stop after the
                    // section navigation.
                    if (intent.data?.host.equals(Uri.parse(urlHttps).host, ignoreCase = true))
                        openDetailFragment(intent.data.toString())
                }
                else -> return
            }
        }
    }

    fun navigateToSection(slug: String) {
        // Slugs match exactly, case included, and an unknown slug does nothing. For groups,
        // messages and activity, the front page is pushed first so it sits beneath the target.
        when (slug) {
            "kontakter" -> {
                navController.navigate(R.id.contactsFragment)
            }
            "nyheter" -> {
                navController.navigate(R.id.newsFragment)
            }
            "oppslag" -> {
                navController.navigate(R.id.announcementsFragment)
            }
            "tema" -> {
                navController.navigate(R.id.themesFragment)
            }
            "grupper" -> {
                navController.navigate(R.id.frontPageFragment)
                navController.navigate(R.id.groupsFragment)
            }
            "meldinger" -> {
                navController.navigate(R.id.frontPageFragment)
                navController.navigate(R.id.messagesFragment)
            }
            "aktivitet" -> {
                navController.navigate(R.id.frontPageFragment)
                navController.navigate(R.id.activityFeedFragment)
            }
            "administrer-beboere" -> {
                navController.navigate(R.id.administerResidentsFragment)
            }
        }
    }

    private fun isAppUrl(url: String): Boolean {
        // If the base URL yields no host, no link passes; otherwise only https links whose host
        // equals it, ignoring case, do.
        val baseHost = Uri.parse("https://${getString(R.string.base_url)}").host ?: return false
        val target = Uri.parse(url)
        return target.scheme.equals("https", ignoreCase = true)
                && target.host?.equals(baseHost, ignoreCase = true) == true
    }

    private fun openDetailFragment(url: String) {
        Logger.debug("SANITY CHECK openDetailFragment $url")
        // The stack is cut back to mainFragment first, because the action id starts from that
        // destination and the NavController rejects an action the current destination lacks.
        navController.popBackStack(R.id.mainFragment, false)
        navController.navigate(R.id.action_mainFragment_to_detailFragment, bundleOf("url" to url))
    }

    override fun onDestroy() {
        super.onDestroy()
        // When not logged in, the stored data and the cookie are wiped whenever the activity is
        // destroyed.
        if(!store.isLoggedIn) {
            store.clear()
            // The cookie for that one URL is replaced with an empty value.
            android.webkit.CookieManager.getInstance().setCookie("https://residents.example", "")
        }
        // The receivers registered in onCreate are released here, and cancelling
        // searchQueryChannel ends any reader of it.
        unregisterReceiver(connectionReceiver)
        unregisterReceiver(downloadManagerBroadcastReceiver)
        searchQueryChannel.cancel()
    }
}
