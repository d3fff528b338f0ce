/*
 * Effect that carries the Redirection the router resolved for a navigation request.
 */
package webview

import routing.Redirection

internal data class NavigateStartEffect(
    val navigationOption: Redirection
) : Effect()
