/*
 * Robolectric tests for the web-based screens that MainActivity reaches by navigation. Six tests
 * share checkScreen, which opens a screen and checks the first load's URL and X-App header and the
 * JavaScript interface named nativeBridge. It then checks that the client's page callbacks show
 * and hide the loading view, and that pull-to-refresh reloads with the client's headers. Finally
 * it calls one bridge method and passes the activity and refresh layout to a test-specific
 * assertion. A separate test follows an image link from the front page into the image screen and
 * checks download and close. Companion helpers store the login, build the activity and advance the
 * main looper by virtual time.
 */
package no.talvevex.vibbo.feature

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import app.settings.PreferenceStore
import no.talvevex.vibbo.R
import no.talvevex.vibbo.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.GraphqlStub
import webview.VibboWebViewClient
import webview.WebBridge
import java.util.concurrent.TimeUnit

/** Web screens reached through MainActivity's navigation, logged in with organization "bakkely" selected. */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    companion object {
        const val PORTAL = "https://community.example/bakkely"

        @BeforeClass @JvmStatic
        fun stub() = GraphqlStub.start()

        /**
         * idleFor advances the looper clock by ms and runs the tasks that fall due. The default of
         * 0 runs only tasks that are already due.
         */
        fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

        /** MainActivity with a stored log-in and selected organization; lands on the front page. */
        fun start(): MainActivity {
            // Written before the activity is built so that setup routes straight to the logged-in
            // front page.
            PreferenceStore(RuntimeEnvironment.getApplication()).apply { isLoggedIn = true; organizationSlug = "bakkely" }
            return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        }

        /**
         * The !! throws when the nav host container holds no fragment. The last child fragment is
         * the one on screen.
         */
        fun MainActivity.current(): Fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
    }

    /**
     * Opens a screen, then: its page loads with the X-App header, the bridge is added under its name, the client's
     * callbacks show and hide the loading view, pull-to-refresh reloads with the headers, and [event] on the bridge
     * reaches the screen as [effect].
     */
    private fun checkScreen(
        open: MainActivity.() -> Unit, destination: Int, webViewId: Int, page: String,
        event: WebBridge.() -> Unit, effect: (MainActivity, SwipeRefreshLayout) -> Unit
    ) {
        val activity = start()
        activity.open()
        idle()
        assertEquals(destination, activity.navController.currentDestination?.id)
        val view = activity.current().requireView()
        val webView = view.findViewById<WebView>(webViewId)
        val shadow = shadowOf(webView)
        // The cast fails if the screen installs a client of another type.
        val client = shadow.webViewClient as VibboWebViewClient
        assertEquals(page, shadow.lastLoadedUrl)
        // Only the "app/Android/" prefix of the header value is fixed. The rest is not checked.
        assertTrue(shadow.lastAdditionalHttpHeaders["X-App"]!!.startsWith("app/Android/"))
        val bridge = shadow.getJavascriptInterface("nativeBridge") as WebBridge
        assertEquals("nativeBridge", bridge.name)

        val loading = view.findViewById<View>(R.id.loading)
        // The client callbacks are called directly instead of through a real page load, so the
        // loading view can be checked at each step.
        client.onPageStarted(webView, page, null)
        idle()
        assertEquals(View.VISIBLE, loading.visibility)
        client.onPageFinished(webView, page)
        // Advances a second of looper time before checking, so a hide that is posted with a delay
        // of up to that length still takes effect.
        idle(1000)
        assertEquals(View.GONE, loading.visibility)

        webView.loadUrl(page) // a load without headers, so the refresh must send them again
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        // Refreshing is set by hand so the test can check that the refresh handler turns it off.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(page, shadow.lastLoadedUrl)
        // The reload must carry exactly the client's header map, not just the same URL.
        assertEquals(client.headers, shadow.lastAdditionalHttpHeaders)
        assertFalse(swipe.isRefreshing)

        // The event runs with the screen's bridge as receiver. The idle lets its posted work reach
        // the activity before effect asserts.
        bridge.event()
        idle()
        effect(activity, swipe)
    }

    @Test
    fun frontPage() = checkScreen({}, R.id.frontPageFragment, R.id.front_page_web_view, PORTAL,
        { navigateStart("/bakkely/nyheter") }) { activity, _ ->
        assertEquals(R.id.newsFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun news() = checkScreen({ navigateToSection("nyheter") }, R.id.newsFragment, R.id.news_web_view, "$PORTAL/nyheter",
        { popViewController(true) }) { activity, _ ->
        assertEquals(R.id.frontPageFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun announcements() = checkScreen({ navigateToSection("oppslag") }, R.id.announcementsFragment,
        R.id.announcements_web_view, "$PORTAL/oppslag", { modalToggled(true) }) { _, swipe ->
        assertFalse(swipe.isEnabled)
    }

    @Test
    fun notificationSettings() = checkScreen(
        { onDrawerItemSelected("notificationSettingsFragment", R.id.notificationSettingsFragment) },
        R.id.notificationSettingsFragment, R.id.notification_settings_web_view, "$PORTAL/varsler/innstillinger",
        { askForPushPermission() }) { activity, _ ->
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun administerResidents() = checkScreen({ navigateToSection("administrer-beboere") },
        R.id.administerResidentsFragment, R.id.administer_residents_web_view, "$PORTAL/administrer-beboere",
        { shareUrl("$PORTAL/administrer-beboere") }) { activity, _ ->
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("$PORTAL/administrer-beboere", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun groups() = checkScreen({ navigateToSection("grupper") }, R.id.groupsFragment, R.id.groups_web_view,
        "$PORTAL/grupper", { navigateStart("/bakkely/grupper/styret") }) { activity, _ ->
        assertEquals(R.id.detailFragment, activity.navController.currentDestination?.id)
        assertEquals("/bakkely/grupper/styret", activity.navController.currentBackStackEntry?.arguments?.getString("url"))
    }

    /** An image link in a page opens the image screen; download queues the image, close goes back. */
    @Test
    fun image() {
        val activity = start()
        val webView = activity.current().requireView().findViewById<WebView>(R.id.front_page_web_view)
        // No screen is opened first, so the link is offered to the front page's web view client.
        val url = "https://res.cloudinary.com/example-cloud/image/upload/v1/dugnad"
        // A true result means the client handles the image URL itself instead of letting the web
        // view load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, webview.WebLayerTest.request(url)))
        idle()
        assertEquals(R.id.imageFragment, activity.navController.currentDestination?.id)
        val view = activity.current().requireView()
        view.findViewById<View>(R.id.download).performClick()
        // The query lists the requests held by the shadow DownloadManager. moveToNext returns true
        // only if at least one was queued.
        val queued = activity.getSystemService(DownloadManager::class.java).query(DownloadManager.Query())
        assertTrue(queued.moveToNext())
        assertEquals(url, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)))
        view.findViewById<View>(R.id.close).performClick()
        idle()
        assertEquals(R.id.frontPageFragment, activity.navController.currentDestination?.id)
    }
}
