package app.webview

import webview.Effect

data class WebViewState(
    val isLoading: Boolean,
    val selectedSlug: String,
    val refresh: Boolean,
    val modalIsShown: Boolean,
    val event: Event<Effect>?
) {
    /**
     * Initial state is loading, with no refresh, no modal and no pending event.
     */
    constructor(selectedSlug: String) : this(
        isLoading = true,
        selectedSlug = selectedSlug,
        refresh = false,
        modalIsShown = false,
        event = null
    )
}
