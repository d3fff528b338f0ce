package routing

import android.os.Bundle

/**
 * The app destination a portal URL stands for: its path, the navigation id and the arguments.
 */
data class Redirection(
    val path: String?,
    val fragmentId: Int,
    val bundle: Bundle?
)
