/*
 * Effect that asks to print the given URL, which may be null.
 */
package webview

data class PrintEffect(val url: String?) : Effect()
