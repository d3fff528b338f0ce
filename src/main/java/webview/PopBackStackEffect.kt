/*
 * Effect that requests a back-stack pop, with a flag saying whether to reload.
 */
package webview

data class PopBackStackEffect(
    val reload: Boolean
) : Effect()
