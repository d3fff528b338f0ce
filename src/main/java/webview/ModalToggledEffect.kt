/*
 * Effect that passes on the modal-shown flag reported from JavaScript.
 */
package webview

data class ModalToggledEffect(val modalIsShown: Boolean) : Effect()
