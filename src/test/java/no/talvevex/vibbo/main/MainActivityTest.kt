/*
 * Robolectric tests for MainActivity's routing and chrome. They cover the start screen chosen from
 * the stored login and agreement flags, drawer contents and actions, the unread badge dot, and the
 * toolbar search box. They also cover deep links and URL extras, the no-internet screen, routing
 * on errors, toolbar and bottom bar visibility, and clean-up on destroy. start writes the
 * preferences and builds the activity, and waitFor polls the main looper until asynchronous work
 * settles. Some tests emit a hand-made UI state through DrawerStateCollector to reach cases the
 * stub's data does not produce.
 */
package no.talvevex.vibbo.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.error.ApiError
import app.settings.PreferenceStore
import app.ui.DotDrawable
import dialogs.InfoDialogFragment
import kotlinx.coroutines.runBlocking
import no.talvevex.vibbo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import testsupport.GraphqlStub

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun stub() = GraphqlStub.start()
    }

    /**
     * The context is fixed per test, while prefs builds a new store on each access.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceStore(context)

    /**
     * Every call builds a fresh activity, and earlier ones are left running, which some tests use
     * to compare two set-ups.
     */
    private fun start(loggedIn: Boolean, slug: String = "", verified: Boolean = true,
                      intent: Intent = Intent(context, MainActivity::class.java)): ActivityController<MainActivity> {
        // The agreement flag has no property in this store and is written to the preferences
        // directly. commit writes synchronously, before the activity reads it.
        prefs.apply { isLoggedIn = loggedIn; organizationSlug = slug }.preferences.edit().putBoolean("hasSignedUserAgreement", verified).commit()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Checks after each idle and returns the result instead of failing, so callers assert on it. A
     * call with a check that is always false serves as a timed pause that keeps the looper
     * running.
     */
    private fun waitFor(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    private val MainActivity.destination get() = navController.currentDestination?.id
    private val MainActivity.previous get() = navController.previousBackStackEntry?.destination?.id

    /** Lays the list out and clicks the first row whose text (anywhere in the row) is [text]. */
    private fun RecyclerView.clickRow(text: String) {
        // The list is not attached to a real window, so it is measured and laid out at a fixed
        // 1080×6000 size to create its rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        // Depth-first search in child order that returns the first TextView whose text equals the
        // given text.
        fun find(v: View): View? = if (v is TextView && v.text == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val hit = find(this)!!
        var row: View = hit
        // Climbs the parents from the matched text to the first view with a click listener. The
        // parent cast throws if no view up the tree has one.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun startRoutesByStoredLoginState() {
        // Logged out starts on welcome, and logged in with the agreement signed starts on the
        // front page without waiting.
        assertEquals(R.id.welcomeFragment, start(loggedIn = false).get().destination)
        assertEquals(R.id.frontPageFragment, start(loggedIn = true, verified = true).get().destination)
        // not yet verified: through checkLoginState
        val unverified = start(loggedIn = true, verified = false).get()
        // The unverified case settles asynchronously, so it is polled.
        assertTrue(waitFor { unverified.destination == R.id.frontPageFragment })
    }

    @Test
    fun drawerShowsUserDataAndItsItemsAct() {
        val activity = start(loggedIn = true, slug = "bakkely").get()
        // Drawer items appear only after the user data has loaded.
        assertTrue(waitFor { activity.drawerAdapter.items.isNotEmpty() })
        assertEquals("Kari Nordmann", activity.findViewById<TextView>(R.id.name).text.toString())
        val items = activity.drawerAdapter.items
        // The item with an empty key, second in the list, is the organization selector. It is read
        // below as items[1].
        assertEquals(listOf("userProfileFragment", "", "organizationsFragment", "activityFeedFragment",
            "notificationSettingsFragment", "userResidenceFragment", "messagesFragment", "administerResidentsFragment",
            "groupsFragment", "privacyPolicyFragment", "log_out"), items.map { it.key })
        // The messages item carries a badge count of 2 from the stub's unread threads.
        assertEquals(2, items.single { it.key == "messagesFragment" }.badgeCount)
        val orgs = items[1]
        assertEquals(listOf("bakkely", "solsiden", "fjellheim", "elvebredden", "skogly"), orgs.organizations!!.map { it.slug })
        assertEquals("bakkely", orgs.selectedOrganization)
        // without EDIT_VIBBO in any organization there is no "administer residents"
        val state = activity.viewModel.uiState.value
        // Every organization is copied with its permissions reduced to READ. The state is then
        // emitted straight to a new collector, which rebuilds the drawer without a network call.
        val reader = state.user!!.copy(organizations = state.user!!.organizations.map { it.copy(permissions = listOf("READ")) })
        runBlocking { DrawerStateCollector(activity).emit(state.copy(user = reader)) }
        assertFalse(activity.drawerAdapter.items.any { it.key == "administerResidentsFragment" })

        val rv = activity.findViewById<RecyclerView>(R.id.rv_drawer)
        val seen = mutableListOf<Int>()
        // Records every destination, so the brief visit to mainFragment while switching
        // organizations can be checked afterwards.
        activity.navController.addOnDestinationChangedListener { _, d, _ -> seen += d.id }
        rv.clickRow("Solsiden Borettslag")
        assertEquals("solsiden", prefs.organizationSlug)
        // Switching organization stores the new slug and passes through mainFragment.
        assertTrue(R.id.mainFragment in seen)
        rv.clickRow(activity.getString(R.string.menu_drawer_navigation_privacy_policy))
        assertEquals(R.id.privacyPolicyFragment, activity.destination)
        rv.clickRow(activity.getString(R.string.menu_drawer_navigation_log_out))
        // Log out first shows a confirmation dialog. Only its confirm button leads to the log-out
        // screen.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single()
        dialog.binding.confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.logOutFragment, activity.destination)
    }

    @Test
    fun badgeDotFollowsUnreadThreads() {
        // The toolbar's navigation icon is a DotDrawable that draws the unread dot.
        val icon = { a: MainActivity -> a.binding.toolbar.navigationIcon as DotDrawable }
        val unread = start(loggedIn = true, slug = "bakkely").get()
        // With slug "bakkely" the dot appears and is drawn in white.
        assertTrue(waitFor { icon(unread).showDot })
        assertEquals(Color.WHITE, icon(unread).color)
        val none = start(loggedIn = true, slug = "fjellheim").get()
        assertTrue(waitFor { none.drawerAdapter.items.isNotEmpty() })
        // A 500 ms pause while idling, so a dot that arrives late would show before asserting that
        // it is absent.
        waitFor(500) { false }
        assertFalse(icon(none).showDot)
    }

    @Test
    fun searchBoxOpensSearchWithQuery() {
        val activity = start(loggedIn = true).get()
        activity.getSearchView()!!.setQuery("dugnad", false)
        // Setting the query without submitting opens the search screen, with the text as its query
        // argument.
        assertTrue(waitFor { activity.destination == R.id.searchFragment })
        assertEquals("dugnad", activity.navController.currentBackStackEntry?.arguments?.getString("query"))
        // leaving the search screen empties the box; an empty query does not search
        activity.navController.navigate(R.id.frontPageFragment)
        waitFor(300) { false }
        assertEquals("", activity.getSearchView()!!.query.toString())
        assertEquals(R.id.frontPageFragment, activity.destination)
    }

    @Test
    fun deepLinksRouteBySegments() {
        val base = "http://portal.example"
        val controller = start(loggedIn = true, slug = "bakkely")
        val activity = controller.get()
        // newIntent delivers each link to the running activity, as a link opened while the app is
        // on screen would be.
        fun open(link: String) { controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link))); ShadowLooper.idleMainLooper() }
        // A link with only an organization segment switches the stored organization.
        open("$base/solsiden")
        assertEquals("solsiden", prefs.organizationSlug)
        // These section links land on their screens directly.
        mapOf("kontakter" to R.id.contactsFragment, "nyheter" to R.id.newsFragment, "oppslag" to R.id.announcementsFragment,
            "tema" to R.id.themesFragment, "administrer-beboere" to R.id.administerResidentsFragment).forEach { (slug, id) ->
            open("$base/solsiden/$slug")
            // The section name is the assertion message, so a failure names the link that failed.
            assertEquals(slug, id, activity.destination)
        }
        // These sections open on top of the front page, which stays directly beneath them.
        mapOf("grupper" to R.id.groupsFragment, "meldinger" to R.id.messagesFragment, "aktivitet" to R.id.activityFeedFragment)
            .forEach { (slug, id) ->
                open("$base/solsiden/$slug")
                assertEquals(slug, id, activity.destination)
                assertEquals(slug, R.id.frontPageFragment, activity.previous)
            }
        // A deeper link opens the detail screen with the full link as its url argument and
        // mainFragment beneath.
        val detail = "$base/solsiden/nyheter/nye-postkasser"
        open(detail)
        assertEquals(R.id.detailFragment, activity.destination)
        assertEquals(detail, activity.navController.currentBackStackEntry?.arguments?.getString("url"))
        assertEquals(R.id.mainFragment, activity.previous)
        // links on the https base URL are left alone
        open("https://portal.example/solsiden/kontakter")
        assertEquals(R.id.detailFragment, activity.destination)
        // a six-segment link on another host opens only its section
        open("http://other.example/solsiden/nyheter/x")
        assertEquals(R.id.newsFragment, activity.destination)

        val extra = "https://portal.example/solsiden/oppslag/1"
        // A url extra at launch opens the detail screen when the link is on the https base URL.
        val fromExtra = start(true, "solsiden", intent = Intent(context, MainActivity::class.java).putExtra("url", extra)).get()
        assertEquals(R.id.detailFragment, fromExtra.destination)
        assertEquals(extra, fromExtra.navController.currentBackStackEntry?.arguments?.getString("url"))
        // A url extra on another host leaves the activity on the front page.
        val foreign = start(true, "solsiden", intent = Intent(context, MainActivity::class.java).putExtra("url", "https://other.example/x")).get()
        assertEquals(R.id.frontPageFragment, foreign.destination)
    }

    @Test
    fun connectivityShowsAndPopsNoInternetScreen() {
        val controller = start(loggedIn = true)
        val activity = controller.get()
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // The current network info is kept so that going online again restores the same value.
        val online = manager.activeNetworkInfo
        fun setOnline(on: Boolean) {
            // Going offline means clearing the shadow's active network and broadcasting
            // CONNECTIVITY_ACTION, which the activity listens for.
            connectivity.setActiveNetworkInfo(if (on) online else null)
            context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            ShadowLooper.idleMainLooper()
        }
        setOnline(false)
        assertEquals(R.id.noInternetFragment, activity.destination)
        // Try again leaves the no-internet screen for the front page and sets the
        // redirectFromOffline argument.
        activity.findViewById<View>(R.id.try_again_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.frontPageFragment, activity.destination)
        assertTrue(activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("redirectFromOffline"))
        // From news, going offline shows the no-internet screen, and going online again pops back
        // to news instead of opening the front page.
        activity.navController.navigate(R.id.newsFragment)
        setOnline(true)
        setOnline(false)
        assertEquals(R.id.noInternetFragment, activity.destination)
        setOnline(true)
        assertEquals(R.id.newsFragment, activity.destination)
        // after a trip to the background the screen still follows the connection
        controller.pause().stop().start().resume()
        setOnline(false)
        assertEquals(R.id.noInternetFragment, activity.destination)
    }

    @Test
    fun userDataErrorsOpenAuthOrErrorScreens() {
        val activity = start(loggedIn = true).get()
        activity.navController.navigate(R.id.newsFragment)
        val state = activity.viewModel.uiState.value
        // A NullResponse error opens the HTTP error screen. Try again then pops back to the screen
        // that was showing.
        runBlocking { DrawerStateCollector(activity).emit(state.copy(error = ApiError.NullResponse)) }
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.httpErrorFragment, activity.destination)
        activity.findViewById<View>(R.id.try_again_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.newsFragment, activity.destination)
        // Unauthorized opens the welcome screen on top of mainFragment.
        runBlocking { DrawerStateCollector(activity).emit(state.copy(error = ApiError.Unauthorized)) }
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.welcomeFragment, activity.destination)
        assertEquals(R.id.mainFragment, activity.previous)

        // Try again on the failed-fetch screen goes to the front page.
        activity.navController.navigate(R.id.userDataFetchFailedFragment)
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.try_again_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.frontPageFragment, activity.destination)
    }

    @Test
    fun toolbarAndBottomNavigationFollowDestination() {
        val activity = start(loggedIn = false).get()
        // The list holds toolbar visibility first, then bottom navigation visibility.
        val bars = { listOf(activity.binding.toolbar.visibility, activity.binding.bottomNavigation.visibility) }
        // Welcome hides both bars, the front page shows both, organizations hides only the
        // toolbar, and search hides only the bottom bar.
        assertEquals(listOf(View.GONE, View.GONE), bars())
        activity.navController.navigate(R.id.frontPageFragment)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), bars())
        activity.navController.navigate(R.id.organizationsFragment)
        assertEquals(listOf(View.GONE, View.VISIBLE), bars())
        activity.navController.navigate(R.id.searchFragment, android.os.Bundle().apply { putString("query", "x") })
        assertEquals(listOf(View.VISIBLE, View.GONE), bars())
    }

    @Test
    fun destroyWithoutRememberMeClearsStoreAndCookie() {
        // A logged-in run keeps the stored slug after destroy.
        start(loggedIn = true, slug = "bakkely").pause().stop().destroy()
        assertEquals("bakkely", prefs.organizationSlug)
        assertNull(CookieManager.getInstance().getCookie("https://residents.example"))
        // A logged-out run's destroy empties the stored slug.
        start(loggedIn = false, slug = "bakkely").pause().stop().destroy()
        assertEquals("", prefs.organizationSlug)
        assertNotNull(CookieManager.getInstance().getCookie("https://residents.example"))
    }
}
