package webview

import android.webkit.WebView

/**
 * The one place for the portal WebViews' storage settings.
 */
object WebViewConfigurator {
    /**
     * The suppression covers the deprecated database settings below.
     */
    @Suppress("DEPRECATION")
    fun configure(webView: WebView, packageName: String, filesDir: String) {
        webView.settings.apply {
            domStorageEnabled = true
            databaseEnabled = true
            // The result is one database folder per package under filesDir.
            databasePath = "$filesDir/$packageName/databases"
        }
    }
}
