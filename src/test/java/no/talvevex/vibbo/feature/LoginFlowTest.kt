/*
 * Robolectric tests of the login and log-out flows around MainActivity. The welcome button opens
 * the login WebView, and bridge calls and overridden URLs decide whether the web flow continues,
 * login completes or the flow ends. Log-out from the drawer goes through a confirmation dialog and
 * then the log-out page. Pages are never really loaded, so the tests call the clients' callbacks
 * by hand and read the shadow's last URL and headers. Stored state is read through a new
 * PreferenceStore on each access.
 */
package no.talvevex.vibbo.feature

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.settings.PreferenceStore
import dialogs.InfoDialogFragment
import kotlinx.coroutines.job
import no.talvevex.vibbo.R
import no.talvevex.vibbo.databinding.FrontPageFragmentBinding
import no.talvevex.vibbo.databinding.LogOutFragmentBinding
import no.talvevex.vibbo.databinding.WelcomeFragmentBinding
import no.talvevex.vibbo.feature.login.ui.LoginFragment
import no.talvevex.vibbo.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.GraphqlStub

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun stub() = GraphqlStub.start()
    }

    private val store get() = PreferenceStore(RuntimeEnvironment.getApplication())

    /**
     * Polls for up to ten seconds, idling the main looper every 50 ms, so work finishing on other
     * threads reaches the UI. The last idle runs whatever the final round posted.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * The last fragment in the nav host's child manager is the screen just navigated to.
     */
    private fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    private fun destination(activity: MainActivity) = activity.navController.currentDestination?.id

    private fun openLogin(activity: MainActivity): LoginFragment {
        WelcomeFragmentBinding.bind(current(activity).requireView()).button.performClick()
        ShadowLooper.idleMainLooper()
        return current(activity) as LoginFragment
    }

    /**
     * A minimal main-frame GET request with no headers, enough for shouldOverrideUrlLoading to
     * inspect its URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun welcomeButtonOpensLoginPageWithAppHeader() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.welcomeFragment, destination(activity))
        val login = openLogin(activity)
        assertEquals(R.id.loginFragment, destination(activity))
        val web = shadowOf(login.binding.webView)
        assertEquals("https://portal.example/auth/login", web.lastLoadedUrl)
        assertTrue(web.lastAdditionalHttpHeaders["X-App"]!!.startsWith("app/Android/"))
    }

    @Test
    fun bridgePathsKeepWebFlowOrCompleteLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val login = openLogin(activity)
        // leaving and coming back makes a new view, which must not add a second navigation collector
        val collectors = { login.lifecycleScope.coroutineContext.job.children.count() }
        val before = collectors()
        // Navigating away and popping back destroys and recreates the login view while the same
        // fragment instance stays.
        activity.navController.navigate(R.id.welcomeFragment)
        ShadowLooper.idleMainLooper()
        activity.navController.popBackStack()
        ShadowLooper.idleMainLooper()
        assertEquals(before, collectors())
        // These paths belong to the web flow. They load on the portal host with X-App, the screen
        // stays on login and nothing is stored.
        for (path in listOf("/organisasjoner", "/registrer")) {
            login.viewModel.jsInterface.navigateStart(path)
            ShadowLooper.idleMainLooper()
            val web = shadowOf(login.binding.webView)
            assertEquals("https://portal.example$path", web.lastLoadedUrl)
            assertTrue(web.lastAdditionalHttpHeaders.containsKey("X-App"))
            assertEquals(R.id.loginFragment, destination(activity))
            assertFalse(store.isLoggedIn)
        }
        // A path with an organization and a section completes login. Its first segment becomes the
        // stored slug, and the app lands on that organization's front page.
        login.viewModel.jsInterface.navigateStart("/bakkely/nyheter")
        idleUntil { destination(activity) == R.id.frontPageFragment }
        assertTrue(store.isLoggedIn)
        assertEquals("bakkely", store.organizationSlug)
        assertEquals(R.id.frontPageFragment, destination(activity))
        // getBackStackEntry throws when the destination is not on the back stack, so a failure
        // here means back can't return to the welcome screen.
        assertTrue(runCatching { activity.navController.getBackStackEntry(R.id.welcomeFragment) }.isFailure)
        val front = FrontPageFragmentBinding.bind(current(activity).requireView()).frontPageWebView
        assertEquals("https://community.example/bakkely", shadowOf(front).lastLoadedUrl)
    }

    @Test
    fun cancelLogoutOrErrorUrlEndsFlow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Cancel, log-out and an error callback must each end the flow the same way, so the loop
        // reopens login for each one.
        for (url in listOf("https://signin.example/cancel", "https://portal.example/auth/logout",
            "https://portal.example/auth/callback?error=true")) {
            val login = openLogin(activity)
            // The slug and the cookie are set before each URL so the assertions below show that
            // both were cleared.
            store.organizationSlug = "bakkely"
            CookieManager.getInstance().setCookie("https://portal.example", "session=abc")
            // true means the client handled the URL itself and the WebView does not load it.
            assertTrue(login.client.shouldOverrideUrlLoading(login.binding.webView, request(url)))
            ShadowLooper.idleMainLooper()
            // The URL is the assertion message, naming which of the three cases failed.
            assertEquals(url, R.id.welcomeFragment, destination(activity))
            assertEquals("", store.organizationSlug)
            assertFalse(CookieManager.getInstance().getCookie("https://portal.example").orEmpty().contains("session=abc"))
        }
    }

    @Test
    fun pageFinishedMergesWebViewCookiesIntoStore() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val login = openLogin(activity)
        store.cookie = "a=1;b=2"
        CookieManager.getInstance().setCookie("https://portal.example/auth/login", "b=3")
        login.client.onPageFinished(login.binding.webView, "https://portal.example/auth/login")
        // Merging keeps the store's order and its other entries, and takes the WebView's value for
        // a shared name: "a=1;b=2" plus "b=3" gives "a=1;b=3".
        assertEquals("a=1;b=3", store.cookie)
    }

    @Test
    fun logOutFromDrawerLoadsLogOutPageThenShowsWelcome() {
        // Logged-in state is stored before the activity is built, so the app starts on the front
        // page.
        store.isLoggedIn = true
        store.organizationSlug = "bakkely"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { destination(activity) == R.id.frontPageFragment }
        activity.onDrawerItemSelected("log_out", R.id.log_out)
        ShadowLooper.idleMainLooper()
        // single fails if choosing log-out opened no confirmation dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single()
        dialog.binding.confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.logOutFragment, destination(activity))
        val webView: WebView = LogOutFragmentBinding.bind(current(activity).requireView()).webView
        assertEquals("https://market.example/auth/logout", shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders.containsKey("X-App"))
        // The shadow fires no page callbacks, so the screen client's onPageFinished is called by
        // hand. After that the stored state must be cleared and navigation must end on the welcome
        // screen.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://market.example/auth/logout")
        ShadowLooper.idleMainLooper()
        assertFalse(store.isLoggedIn)
        assertEquals("", store.organizationSlug)
        assertEquals(R.id.welcomeFragment, destination(activity))
    }
}
