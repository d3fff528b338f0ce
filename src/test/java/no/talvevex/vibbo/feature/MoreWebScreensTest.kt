/*
 * Robolectric tests of the portal's web screens. Each test stores a logged-in state and opens a
 * screen from MainActivity. checkScreen then verifies the screen's page load, bridge, loading
 * indicator and pull-to-refresh, sends one bridge call and checks where navigation lands. idle
 * runs main-looper work and moves its clock forward when asked. The expected destinations follow
 * the Router's section slugs and segment counts.
 */
package no.talvevex.vibbo.feature

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import app.settings.PreferenceStore
import no.talvevex.vibbo.R
import no.talvevex.vibbo.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testsupport.GraphqlStub
import view.VibboLoadingView
import webview.WebBridge
import java.time.Duration

/** Web screens reached through MainActivity's navigation, logged in with organization "bakkely" selected. */
@RunWith(RobolectricTestRunner::class)
class MoreWebScreensTest {
    companion object {
        /**
         * Base of the organization's section pages; PORTAL is the host that relative bridge paths
         * load on, as the detail test shows.
         */
        const val ORG = "https://community.example/bakkely"
        const val PORTAL = "https://portal.example"

        @BeforeClass @JvmStatic
        fun stub() = GraphqlStub.start()
    }

    private lateinit var activity: MainActivity

    /**
     * idleFor runs due main-looper tasks and advances the clock by ms, so tasks delayed within
     * that span also run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun dest() = activity.navController.currentDestination?.id
    /**
     * The nav host's primary navigation fragment is the screen of the current destination.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!
    /**
     * Depth-first search that includes the view itself and returns the first view of the class, or
     * null.
     */
    private fun <T : View> View.find(c: Class<T>): T? =
        if (c.isInstance(this)) c.cast(this) else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(c) }

    /**
     * State is written before the activity is built so MainActivity starts logged in. commit
     * writes the agreement flag synchronously, unlike apply.
     */
    private fun start() {
        PreferenceStore(RuntimeEnvironment.getApplication()).apply {
            isLoggedIn = true
            organizationSlug = "bakkely"
            preferences.edit().putBoolean("hasSignedUserAgreement", true).commit()
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals(R.id.frontPageFragment, dest())
    }

    /**
     * Opens a screen the way the app does and runs the common checks: page URL with X-App, bridge under its name,
     * loading shown/hidden by the client's callbacks, pull-to-refresh reloads, a bridge call becomes its effect.
     */
    private fun checkScreen(id: Int, url: String, open: MainActivity.() -> Unit, event: (WebBridge) -> Unit, after: Int): WebView {
        start()
        activity.open()
        idle()
        assertEquals(id, dest())
        val root = screen().requireView()
        val webView = root.find(WebView::class.java)!!
        val shadow = shadowOf(webView)
        assertEquals(url, shadow.lastLoadedUrl)
        assertTrue(shadow.lastAdditionalHttpHeaders!!["X-App"]!!.startsWith("app/Android/"))
        val bridge = shadow.getJavascriptInterface("nativeBridge") as WebBridge
        assertEquals("nativeBridge", bridge.name)

        val loading = root.find(VibboLoadingView::class.java)!!
        // Page callbacks are driven by hand: a start must show the loading view and a finish must
        // hide it.
        shadow.webViewClient.onPageStarted(webView, url, null)
        assertEquals(View.VISIBLE, loading.visibility)
        shadow.webViewClient.onPageFinished(webView, url)
        // A second of looper time lets a hide that was posted or delayed complete.
        idle(1000)
        assertEquals(View.GONE, loading.visibility)

        root.find(SwipeRefreshLayout::class.java)?.let { swipe ->
            ReflectionHelpers.setField(shadow, "lastUrl", null)
            val reloads = shadow.reloadInvocations
            // The listener is read from SwipeRefreshLayout's private field and called, as a pull
            // gesture would call it.
            ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
            idle()
            // A plain reload counts, and so does a new load of the same page with X-App, which is
            // how WebViews.reload keeps the headers.
            assertTrue(shadow.reloadInvocations > reloads ||
                (shadow.lastLoadedUrl == url && shadow.lastAdditionalHttpHeaders?.containsKey("X-App") == true))
        }

        // The bridge call runs, then the destination it leads to is checked.
        event(bridge)
        idle()
        assertEquals(after, dest())
        return webView
    }

    @Test
    fun themes() {
        // From themes, a two-segment path with the "kontakter" slug leads to contacts.
        checkScreen(R.id.themesFragment, "$ORG/tema", { navigateToSection("tema") },
            { it.navigateStart("/bakkely/kontakter") }, R.id.contactsFragment)
    }

    @Test
    fun oneThemeIsOpenedFromTheThemesPage() {
        // A single theme is reached from the themes page, whose bridge asks for a three-segment
        // "tema" path. That opens themeFragment on the portal host, and popViewController(false)
        // returns to themes.
        checkScreen(R.id.themeFragment, "$PORTAL/bakkely/tema/parkering", {
            navigateToSection("tema")
            idle()
            (shadowOf(screen().requireView().find(WebView::class.java)).getJavascriptInterface("nativeBridge") as WebBridge)
                .navigateStart("/bakkely/tema/parkering")
        }, { it.popViewController(false) }, R.id.themesFragment)
    }

    @Test
    fun contacts() {
        // A path with only the organization segment leads to the front page.
        checkScreen(R.id.contactsFragment, "$ORG/kontakter", { navigateToSection("kontakter") },
            { it.navigateStart("/bakkely") }, R.id.frontPageFragment)
    }

    @Test
    fun messages() {
        // popViewController(true) from messages returns to the front page.
        checkScreen(R.id.messagesFragment, "$ORG/meldinger", { navigateToSection("meldinger") },
            { it.popViewController(true) }, R.id.frontPageFragment)
    }

    @Test
    fun activityFeed() {
        // An absolute portal URL is routed by its path alone, so "nyheter" leads to news.
        checkScreen(R.id.activityFeedFragment, "$ORG/aktivitet", { navigateToSection("aktivitet") },
            { it.navigateStart("$PORTAL/bakkely/nyheter") }, R.id.newsFragment)
    }

    /**
     * modalToggled changes no destination, so the expected destination is the profile screen
     * itself.
     */
    @Test
    fun userProfileAndItsImagePicker() {
        // The page URL is not given by the code; "/min-profil" is the web layer's choice.
        val webView = checkScreen(R.id.userProfileFragment, "$ORG/min-profil",
            { onDrawerItemSelected("userProfileFragment", R.id.userProfileFragment) },
            { it.modalToggled(true) }, R.id.userProfileFragment)
        // The modal effect turns pull-to-refresh off.
        assertEquals(false, screen().requireView().find(SwipeRefreshLayout::class.java)!!.isEnabled)
        // The page asks for an image: the chooser starts, and the picked image reaches the page's file callback.
        val received = mutableListOf<List<Uri>>()
        // Chooser parameters asking to open a single image.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun getMode() = MODE_OPEN
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent? = null
        }
        // true means the screen took the callback and will answer it later.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { received += it.toList() }, params))
        idle()
        // The screen must have started a chooser for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        val picked = Uri.parse("content://media/external/images/1")
        // Feeding an OK result with the picked URI as its data simulates the user's choice.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        // The first answer the page's callback gets is a list holding just that URI.
        assertEquals(listOf(picked), received.first())
    }

    /**
     * From the residence page, "/bakkely/tema" has two segments and the tema slug, so it opens the
     * themes list rather than one theme.
     */
    @Test
    fun userResidence() {
        // The page URL is not given by the code; "/min-bolig" is the web layer's choice.
        checkScreen(R.id.userResidenceFragment, "$ORG/min-bolig",
            { onDrawerItemSelected("userResidenceFragment", R.id.userResidenceFragment) },
            { it.navigateStart("/bakkely/tema") }, R.id.themesFragment)
    }

    @Test
    fun privacyPolicy() {
        // The privacy page is on another host; popViewController(false) from it returns to the
        // front page.
        checkScreen(R.id.privacyPolicyFragment, "https://classifieds.example/personvern",
            { onDrawerItemSelected("privacyPolicyFragment", R.id.privacyPolicyFragment) },
            { it.popViewController(false) }, R.id.frontPageFragment)
    }

    @Test
    fun detailWithAbsoluteAndRelativeUrl() {
        // An intent with an absolute "url" extra, as a notification carries, opens detail. The
        // relative three-segment "oppslag" path also routes to detail, so the destination stays
        // and only the page changes, loaded on the portal host.
        checkScreen(R.id.detailFragment, "$PORTAL/bakkely/nyheter/dugnad-i-mai",
            { routeForIntent(Intent().putExtra("url", "$PORTAL/bakkely/nyheter/dugnad-i-mai")) },
            { it.navigateStart("/bakkely/oppslag/dugnad-utstyr") }, R.id.detailFragment)
        assertEquals("$PORTAL/bakkely/oppslag/dugnad-utstyr",
            shadowOf(screen().requireView().find(WebView::class.java)).lastLoadedUrl)
    }
}
