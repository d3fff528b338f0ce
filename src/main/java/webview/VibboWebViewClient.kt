/*
 * Decides what happens to each link the WebView is about to follow, running the checks in
 * shouldOverrideUrlLoading in a fixed order where the first match wins. The order is: the messages
 * page reloaded with the X-App header, portal links whose cookie lacks "sesid" ending the session,
 * tel/mailto links, downloads, Google Maps links turned into geo intents, image-upload links
 * emitted as events, document or off-portal links opened externally, and remaining portal links
 * loaded in place. Page start, finish and HTTP errors are passed on through optional callbacks.
 * The host must set appEventService before an image-upload link is followed.
 */
package webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentManager

import app.repository.Downloader
import app.settings.PrefsStore

import dialogs.DialogContent
import dialogs.InfoDialogFragment

import events.AppEventService
import events.ImageUrlEvent

import io.sentry.Sentry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import app.logging.Logger

import no.talvevex.vibbo.Vibbo

class VibboWebViewClient(appVersion: String,
                         private val documentRepository: Downloader,
                         private val store: PrefsStore,) : WebViewClient() {
    /**
     * Optional hooks, so a null callback is simply skipped.
     */
    var pageStartedCallback: (() -> Unit)? = null
    var pageFinishedCallback: (() -> Unit)? = null
    var errorCallback: (() -> Unit)? = null
    lateinit var fragmentManager: FragmentManager
    /**
     * Set once the messages page is intercepted and never cleared here, so from then on page start
     * and finish no longer reach their callbacks.
     */
    private var messagesPageOpened = false
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    lateinit var appEventService: AppEventService

    private val cookieManager = CookieManager.getInstance()

    /**
     * With appVersion "1.2" on SDK 33 the value is "app/Android/1.2/33".
     */
    private val extraHeaders = mapOf(
        "X-App" to "app/Android/$appVersion/${Build.VERSION.SDK_INT}",
    )
    @JvmField val headers: Map<String, String> = extraHeaders

    fun openExternally(url: String, view: WebView) {
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        view.context.startActivity(browserIntent)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!messagesPageOpened) {
            pageFinishedCallback?.invoke()
        }
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.debug("onPageStarted -> $url")
        if (!messagesPageOpened) {
            pageStartedCallback?.invoke()
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // Runs for every HTTP error, whatever messagesPageOpened says, and fires finish before
        // error.
        pageFinishedCallback?.invoke()
        errorCallback?.invoke()
        val url = request!!.url.toString()
        val statusCode = errorResponse?.statusCode

        if (url.startsWith("https://res.cloudinary.com/example-cloud/") && statusCode == 400) {
            // failed image requests are not handled
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        Logger.debug("shouldOverrideUrlLoading() -> url: $url")

        // Matches only this exact URL, for example slug "acme" gives ".../acme/mine-meldinger".
        // Reloading it here is how the header gets attached, and returning true stops the
        // WebView's own header-less load.
        if (url == "https://portal.example/" + store.organizationSlug + "/mine-meldinger") {
            // add x-app header
            pageStartedCallback?.invoke()
            messagesPageOpened = true
            view.loadUrl(url, extraHeaders)
            return true
        }


        val cookie = cookieManager.getCookie(url)

        // check if cookie expired
        if (url.startsWith("https://portal.example") && cookie != null && !cookie.contains("sesid")) {
            Logger.debug("COOKIE IS EXPIRED!")
            Logger.debug("COOKIE: ${store.cookie}, ISLOGGED: ${store.isLoggedIn}")

            // The session-expired flag is posted and the stored prefs cleared, while returning
            // true cancels the navigation. A null cookie skips this branch.
            Vibbo.sessionExpired.postValue(true)

            store.clear()

            return true
        }

        if (url.startsWith("tel:") || url.startsWith("mailto:")) {
            openExternally(url, view)

            return true
        }

        // links to named files, file-like paths or attachments are downloaded
        val isDownload = if (!request.url.isHierarchical) {
            // Opaque URIs such as mailto: have no path or query, so they never count as downloads.
            false
        }
        else if (request.url.toString().startsWith("https://portal.example") && request.url.queryParameterNames.contains("name")) {
            true
        } else if (request.url.pathSegments.lastOrNull()?.contains(".") == true) {
            true
        } else if (request.url.toString().startsWith("https://portal.example") && request.url.toString().contains("/attachments/")) {
            true
        } else {
            false
        }

        if (isDownload) {
            coroutineScope.launch {
                // The "name" query parameter wins over the last path segment, and spaces become
                // underscores, so name=My file.pdf gives "My_file.pdf". The download is only
                // enqueued inside the coroutine, while the method returns true at once.
                val filename = if (request.url.queryParameterNames.contains("name")) {
                    request.url.getQueryParameter("name")!!
                } else {
                    request.url.pathSegments.last()
                }.replace(" ", "_")

                documentRepository.enqueueDownload(view.context, filename, request.url.toString(), false)
            }

            return true
        }

        if (url.startsWith("https://www.google.com/maps/")) {
            // A maps link is always consumed, even without q. Opening it only happens when q
            // exists.
            if (request.url.queryParameterNames.contains("q")) {
                val q = request.url.getQueryParameter("q")!!
                try {

                    val encodedQuery = "?q=" + Uri.encode(q)
                    // When latLngRegex matches, q is also used as the geo coordinates. Otherwise
                    // 0,0 with the encoded query asks the maps app to search.
                    val loc = if (latLngRegex.containsMatchIn(q)) {
                        // we have lat,lng
                        Uri.parse("geo:$q${encodedQuery}")
                    } else {
                        // lets do the search
                        Uri.parse("geo:0,0${encodedQuery}")
                    }

                    val mapIntent = Intent(
                        Intent.ACTION_VIEW,
                        loc
                    )

                    view.context.startActivity(mapIntent)

                } catch (e: Exception) {
                    // Any failure, such as no app handling the geo intent, is reported and the
                    // link stays unopened.
                    Sentry.captureException(e)
                }
            }

            return true
        }


        if (url.contains("/image/upload/")) {
            // Touching appEventService before it is set throws here. The emit runs on a fresh
            // main-thread scope, not coroutineScope.
            MainScope().launch {
                Logger.debug("SANITY YOLO Emitted on ${appEventService.hashCode()} in scope ${this.hashCode()}")
                Logger.debug("SANITY running invoke")
                appEventService.emit(ImageUrlEvent(url))
            }
            return true
        }


        // && binds tighter than ||, so this reads: portal document links, or any non-portal link.
        if (url.startsWith("https://portal.example") && url.contains("/documents/") || !url.startsWith("https://portal.example")) {
            // With no fragmentManager set, the link opens externally without asking.
            if (this::fragmentManager.isInitialized) {
                // ask before leaving the app
                val dialog = InfoDialogFragment()
                dialog.callback  = { openExternally(url, view) }
                dialog.content =DialogContent.OpenExternalLinkContent
                // If showing the dialog fails, the error is only logged and the link is not
                // opened.
                try {
                    dialog.show(fragmentManager, dialog.tag)
                } catch (e: Exception) {
                    Logger.error(e.localizedMessage)
                }
            } else {
                openExternally(url, view)
            }


            return true
        }

        // Only portal links reach this point, and they load in the same WebView without
        // extraHeaders. The final true means the WebView never navigates by itself.
        if (url.startsWith("https://portal.example")) {
            view.loadUrl(url)
        }

        return true
    }
}
