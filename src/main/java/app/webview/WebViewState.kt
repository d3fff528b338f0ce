/*
 * Immutable snapshot of web view screen state; the one-argument constructor starts loading, with
 * no refresh, a hidden modal and no pending event.
 */
package app.webview

import webview.Effect

data class WebViewState(
    val isLoading: Boolean,
    @JvmField
    val selectedSlug: String,
    val refresh: Boolean,
    @JvmField
    val modalIsShown: Boolean,
    @JvmField
    val event: Event<Effect>?
) {
    constructor(selectedSlug: String) : this(
        isLoading = true,
        selectedSlug = selectedSlug,
        refresh = false,
        modalIsShown = false,
        event = null
    )
}
