/*
 * Event subtype carrying a single non-null URL string.
 */
package webview

data class ShareUrlEvent(val url: String): Event()
