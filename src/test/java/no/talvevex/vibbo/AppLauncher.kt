/*
 * Builds MainActivity's launch intent from the system properties and takes the activity through
 * setup. It then lets the main looper run for about two seconds. Finally it prints the current
 * destination's resource name, the toolbar's title and visibility, the bottom navigation's
 * visibility, the drawer entries with their badges, and the first visible WebView's last URL and
 * headers.
 */
package no.talvevex.vibbo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import app.settings.PreferenceStore
import no.talvevex.vibbo.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.GraphqlStub

/**
 * Starts the app under Robolectric, the host's part only, and prints what the screen shows (README, "Start").
 * Options (system properties): launch.link = a deep link, launch.url = the "url" extra a notification carries,
 * launch.slug = stored logged-in state with that organization selected. Not a test: run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        if (System.getProperty("vibbo.graphql.url") == null) GraphqlStub.start()
        // Stored before the activity is built, so the app starts logged in with that organization
        // selected.
        System.getProperty("launch.slug")?.let { slug ->
            PreferenceStore(RuntimeEnvironment.getApplication()).apply { isLoggedIn = true; organizationSlug = slug }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // A deep link arrives as an ACTION_VIEW intent whose data is the link, the way the system
        // delivers one.
        System.getProperty("launch.link")?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        System.getProperty("launch.url")?.let { intent.putExtra("url", it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Forty rounds of idling with 50 ms sleeps give background work about two seconds, and
        // each idle runs whatever that work posted to the main thread.
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val binding = activity.binding
        println("destination: " + activity.navController.currentDestination?.let { activity.resources.getResourceEntryName(it.id) })
        println("toolbar title: " + binding.toolbar.title)
        println("toolbar shown: " + (binding.toolbar.visibility == View.VISIBLE))
        println("bottom navigation shown: " + (binding.bottomNavigation.visibility == View.VISIBLE))
        // A badge is appended in parentheses only when its count is above zero, e.g. "Messages
        // (3)"; other entries show the title alone.
        println("drawer items: " + activity.drawerAdapter.items.joinToString { it.title + if (it.badgeCount > 0) " (${it.badgeCount})" else "" })
        visibleWebView(binding.root)?.let {
            println("web page: " + shadowOf(it).lastLoadedUrl)
            println("web headers: " + shadowOf(it).lastAdditionalHttpHeaders)
        }
    }

    /**
     * Depth-first search for the first WebView that is shown. isShown is false when the view or
     * any ancestor is hidden, so hidden subtrees are skipped.
     */
    private fun visibleWebView(view: View): WebView? = when {
        !view.isShown -> null
        view is WebView -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { visibleWebView(view.getChildAt(it)) }
        else -> null
    }
}
