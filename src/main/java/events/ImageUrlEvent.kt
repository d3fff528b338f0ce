package events

/** An image link the WebView client was asked to open. */
data class ImageUrlEvent(val url: String)
