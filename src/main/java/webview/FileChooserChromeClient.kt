/*
 * Handles a web page's file-input request by storing the given callback and the page's path
 * callback in the shared FileChooserState under a fresh request code, then asking that state to
 * build either the image-aware or the general picker intent. Request codes rise by one per
 * accepted request, starting at 100 with the two-argument constructor.
 */
package webview

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import filechooser.FileChooserState

class FileChooserChromeClient(private val fileChooserState: FileChooserState, private var requestCode: Int = 0, private val callback: (Intent, Int) -> Unit) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning false when no accept types are given leaves the WebView's default handling in
        // place and consumes no request code.
        if (fileChooserParams?.acceptTypes == null || fileChooserParams.acceptTypes.isEmpty()) {
            return false
        }

        // Post-increment hands out the current value, so the first request uses 100, the next 101.
        val requestCode = this.requestCode++

        fileChooserState.callbacks[requestCode] = callback
        fileChooserState.filePathCallback = filePathCallback

        val types = fileChooserParams.acceptTypes.joinToString()

        if (types.contains("image")) {
            // images: offer the camera next to the content picker
            fileChooserState.setupIntent(requestCode)
        } else {
            fileChooserState.setupIntentAll(requestCode)
        }



        return true
    }

    constructor(fileChooserState: FileChooserState, callback: (Intent, Int) -> Unit) : this(
        fileChooserState, 100, callback
    )


}
