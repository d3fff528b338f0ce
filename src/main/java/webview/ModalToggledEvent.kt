/*
 * Event raised from JavaScript when a modal is shown or hidden.
 */
package webview

data class ModalToggledEvent(val modalIsShown: Boolean) : Event()
