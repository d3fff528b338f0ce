/*
 * Robolectric tests that drive the front page's WebView through its shadowed client callbacks and
 * check what the app does next. They cover queuing a download with session headers and opening it
 * on completion, returning a chosen file to the page, asking before leaving for another site, and
 * going back to log-in when no session cookie exists. A last test maps portal paths to navigation
 * destinations. UI tests get the activity from start(), fire one client callback, then call idle()
 * before asserting. The GraphQL server is started once for the class, before any activity exists,
 * so the app's endpoint property already points at it.
 */
package webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.FileProvider
import app.repository.DownloadCompletionReceiver
import app.settings.PreferenceStore
import dialogs.InfoDialogFragment
import no.talvevex.vibbo.R
import no.talvevex.vibbo.feature.WebScreensTest.Companion.current
import no.talvevex.vibbo.feature.WebScreensTest.Companion.idle
import no.talvevex.vibbo.feature.WebScreensTest.Companion.start
import no.talvevex.vibbo.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowToast
import routing.Router
import testsupport.GraphqlStub

@RunWith(RobolectricTestRunner::class)
class WebLayerTest {
    companion object {
        /**
         * Runs before the class's first test; GraphqlStub.start launches its process only on the
         * first call and on later calls only sets the property again.
         */
        @BeforeClass @JvmStatic
        fun stub() = GraphqlStub.start()

        /** A link the page asks the WebView to follow. */
        fun request(url: String) = object : WebResourceRequest {
            // Only the URL varies; every request poses as a main-frame GET with a user gesture, no
            // headers and no redirect.
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
            override fun isRedirect() = false
        }
    }

    /**
     * requireView throws if the current fragment has no view yet, so call this only after start()
     * has returned.
     */
    private fun frontPageWebView(activity: MainActivity): WebView =
        activity.current().requireView().findViewById(R.id.front_page_web_view)

    @Test
    fun downloadLinkIsQueuedWithCookieAndHeaderThenOpenedWhenComplete() {
        // FileProvider keeps each authority's roots in a static cache, which outlives an earlier test's data folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val activity = start()
        // The cookie is stored through PreferenceStore, not CookieManager, and must reappear
        // unchanged in the queued request's Cookie header.
        PreferenceStore(activity).cookie = "sesid=abc"
        val webView = frontPageWebView(activity)
        val link = "https://portal.example/bakkely/dokumenter/1?name=Husordens regler.pdf"
        // A true return tells the WebView not to load the link itself.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(link)))
        idle()

        val manager = activity.getSystemService(DownloadManager::class.java)
        val cursor = manager.query(DownloadManager.Query())
        assertTrue(cursor.moveToNext())
        val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
        // The shadow keeps each enqueued Request by id, which is the only place the headers it was
        // built with can be read back.
        val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(shadowOf(manager).getRequest(id))
        val headers = request.requestHeaders.associate { it.first to it.second }
        assertEquals("sesid=abc", headers["Cookie"])
        assertTrue(headers["X-App"]!!.startsWith("app/Android/"))
        // Nothing may open while the download is still pending.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The status has to be set before the broadcast, because the receiver reads it when it
        // handles completion.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link's name "Husordens regler.pdf" is expected to end the opened Uri as
        // "Husordens_regler.pdf", with the space replaced.
        assertTrue(opened.data.toString().endsWith("Husordens_regler.pdf"))
    }

    @Test
    fun completionOfAFailedOrRemovedDownloadEndsWithoutOpening() {
        // This test builds the receiver directly, with no activity, so a callback can be
        // registered for one id and checked without UI.
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(DownloadManager::class.java)
        val id = manager.enqueue(DownloadManager.Request(Uri.parse("https://portal.example/a.pdf")))
        // A FAILED status must produce the failure toast and leave the registered callback
        // uncalled.
        Shadow.extract<ShadowDownloadManager.ShadowRequest>(shadowOf(manager).getRequest(id)).status = DownloadManager.STATUS_FAILED
        val receiver = DownloadCompletionReceiver()
        var opened = false
        receiver.callbacks[id] = { opened = true }
        receiver.onReceive(app, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        assertFalse(opened)
        assertEquals(app.getString(R.string.file_download_failed), ShadowToast.getTextOfLatestToast())
        // A download removed before it completed has no row left; the receiver must not spin on it.
        val removed = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1)
        // id + 1 was never enqueued, so it has no row. join waits at most 5000 ms, and a
        // still-alive worker means onReceive did not return. The daemon flag keeps such a thread
        // from holding the JVM open.
        val worker = Thread { receiver.onReceive(app, removed) }.apply { isDaemon = true; start(); join(5000) }
        assertFalse(worker.isAlive)
    }

    @Test
    fun chosenFileReachesThePageCallback() {
        val activity = start()
        val webView = frontPageWebView(activity)
        var received: Array<Uri>? = null
        // Only the mode and accept types carry data. createIntent returns an empty Intent, so the
        // ACTION_CHOOSER asserted below comes from the app.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        // A true return commits the app to invoking the callback later.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { received = it }, params))
        idle()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)

        val file = Uri.parse("content://documents/1")
        // Delivers an OK result for the same chooser intent; the page must then receive exactly
        // that one Uri.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        idle()
        assertEquals(listOf(file), received?.toList())
    }

    @Test
    fun externalLinkAsksFirstAndOpensOnConfirm() {
        val activity = start()
        val webView = frontPageWebView(activity)
        val link = "https://elsewhere.example/side"
        // another site's cookies say nothing of the portal session
        CookieManager.getInstance().setCookie(link, "lang=nb")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(link)))
        idle()
        // No activity may start before the user confirms the dialog.
        assertNull(shadowOf(activity).nextStartedActivity)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single()
        // Confirming must both start an activity whose data is the link and remove the dialog.
        dialog.binding.confirm.performClick()
        idle()
        assertEquals(link, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.supportFragmentManager.fragments.none { it is InfoDialogFragment })
        // a portal page loads in the web view itself
        val page = "https://portal.example/bakkely/nyheter"
        CookieManager.getInstance().setCookie(page, "sesid=abc")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(page)))
        // For a portal page that has a session cookie, the WebView loads the URL itself and no
        // activity starts, even though the callback still returns true.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun expiredSessionCookieSendsTheUserBackToLogInOnce() {
        val activity = start()
        // The portal has only a lang cookie and no sesid, so following a portal link must end on
        // the welcome destination.
        CookieManager.getInstance().setCookie("https://portal.example", "lang=nb")
        val webView = frontPageWebView(activity)
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("https://portal.example/bakkely/nyheter")))
        idle()
        assertEquals(R.id.welcomeFragment, activity.navController.currentDestination?.id)
        // After a new log-in, a recreated activity stays on the front page.
        assertEquals(R.id.frontPageFragment, start().navController.currentDestination?.id)
    }

    @Test
    fun routerResolvesPortalUrls() {
        // Full URLs and bare paths resolve alike, and the host is dropped from path. The news
        // section gets no bundle. Theme pages get their path as the "url" argument.
        val router = Router()
        val section = router.resolveRedirection("https://portal.example/bakkely/nyheter")
        assertEquals(R.id.newsFragment, section.fragmentId)
        assertEquals("/bakkely/nyheter", section.path)
        assertNull(section.bundle)
        assertEquals(R.id.administerResidentsFragment, router.resolveRedirection("/bakkely/administrer-beboere").fragmentId)
        assertEquals(R.id.frontPageFragment, router.resolveRedirection("/bakkely").fragmentId)
        val theme = router.resolveRedirection("https://portal.example/bakkely/tema/parkering")
        assertEquals(R.id.themeFragment, theme.fragmentId)
        assertEquals("/bakkely/tema/parkering", theme.bundle?.getString("url"))
        // Both a deeper news path and an unknown section fall back to the detail screen, with the
        // path itself as "url".
        for (url in listOf("/bakkely/nyheter/dugnad-i-mai", "/bakkely/ukjent")) {
            val detail = router.resolveRedirection(url)
            assertEquals(R.id.detailFragment, detail.fragmentId)
            assertEquals(url, detail.bundle?.getString("url"))
        }
    }
}
