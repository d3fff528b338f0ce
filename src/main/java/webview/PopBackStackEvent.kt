/*
 * Event from JavaScript that asks to pop the back stack, optionally with a reload.
 */
package webview

data class PopBackStackEvent(
    val reload: Boolean
) : Event()
