/*
 * Drives a WebView through a login flow by reporting page start and finish through optional
 * callbacks, merging each finished page's cookies into a cookie store, and turning logout, cancel
 * and error navigations into effects. Effects are sent through a private channel and read through
 * effectStream. Every other navigation is loaded again by this client with an app identification
 * header.
 */
package app.login.effects

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging.Logger
import app.metrics.Effect
import app.web.CookieRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import io.sentry.Sentry

class LoginWebViewClient(
        appVersion: String,
        private val cookieUtils: CookieRepository
) : WebViewClient() {

    val loginUrl = "https://portal.example/auth/login"
    var pageStartedCallback: (() -> Unit)? = null
    var pageFinishedCallback: (() -> Unit)? = null

    private val cancelUrl = "https://signin.example/cancel"
    private val logoutUrl = "https://portal.example/auth/logout"

    /**
     * The header value is built once per client; for example, appVersion "x" on API level 30 gives
     * X-App: app/Android/x/30.
     */
    val extraHeaders = "app/Android/${appVersion}/${Build.VERSION.SDK_INT}".let { 
        mapOf("X-App" to it)
    }
    private val effects: SendChannel<Effect>

    val effectStream : Flow<Effect>

    init {
        // A rendezvous channel: trySend succeeds only while a collector of effectStream is
        // waiting, and otherwise the effect is not kept.
        val channel: Channel<Effect> = Channel()
        effects = channel
        effectStream = channel.receiveAsFlow()
    }

    override fun onPageFinished(webView: WebView?, url: String) {
        pageFinishedCallback?.invoke()

        // Merge the stored cookies with the WebView's cookies for this URL and store the result
        val cookies = mutableMapOf<String, String>()
        // The WebView's cookies are put last, so for a name present in both the WebView value
        // wins, and stored names keep their earlier order.
        cookies.putAll(cookieUtils.parseCookies(cookieUtils.store.cookie))
        cookies.putAll(cookieUtils.parseCookies(cookieUtils.cookieManager.getCookie(url)))
        cookieUtils.store.cookie =
                cookies.map { (key, value) -> "${key.trim()}=${value.trim()}" }.joinToString(";")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.log("onPageStarted() -> url: $url")
        pageStartedCallback?.invoke()
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Fires the finish callback so start and finish stay paired on failure; the request and
        // error are not checked.
        pageFinishedCallback?.invoke()
        effects.trySend(LoginErrorEffect())
    }

    
    override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
    ): Boolean {
        
        val url: String = request.url.toString()
        
        // Logout and cancel must match exactly, while "error=true" matches anywhere in the URL,
        // such as in a query string.
        when {
            // Logout, cancel and error pages end the login flow instead of being loaded
            url.equals(logoutUrl) || url.equals(cancelUrl) || url.contains("error=true") -> {
                Sentry.captureMessage("returning LoginCancelEffect for url: $url")
                effects.trySend(LoginCancelEffect)
            }
            else -> {
                pageStartedCallback?.invoke()
                view.loadUrl(request.url.toString(), extraHeaders)
            }
        }
        // Always true, so the WebView never navigates by itself; the else branch loads the URL
        // itself to attach extraHeaders.
        return true
    }
}
