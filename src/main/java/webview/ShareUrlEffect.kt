/*
 * Effect subtype carrying a single non-null URL string.
 */
package webview

data class ShareUrlEffect(val url: String): Effect()
