/*
 * Event that carries the URL JavaScript asked to navigate to.
 */
package webview

internal data class NavigateStartEvent(
    val url: String
) : Event()
