/*
 * Event subtype carrying a single URL that may be null.
 */
package webview

data class PrintEvent(val url: String?): Event()
