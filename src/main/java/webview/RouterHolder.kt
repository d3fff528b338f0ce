/*
 * Holds a Router so that the dispatcher can reach it through a single object.
 */
package webview

import routing.Router

class RouterHolder(
    val router: Router
)
