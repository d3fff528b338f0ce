package webview

import android.webkit.WebView

object WebViews {
    /** Reloads the current page, sending [headers] again (WebView.reload() would drop them). */
    @JvmStatic
    fun reload(webView: WebView, headers: Map<String, String>) {
        // With no page loaded yet, url is null and nothing happens.
        webView.url?.let { webView.loadUrl(it, headers) }
    }
}
