/*
 * Builds the navigation action from the no-internet screen to the front page, carrying a
 * redirectFromOffline flag in its arguments. Callers get it through the companion function, and
 * the class itself cannot be instantiated.
 */
package no.talvevex.vibbo.feature.error

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import no.talvevex.vibbo.R

/** Safe-Args style directions from the no-internet screen (nav_graph.xml). */
class NoInternetFragmentDirections private constructor() {
    private data class ActionNoInternetFragmentToFrontPageFragment(val redirectFromOffline: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.action_noInternetFragment_to_frontPageFragment

        /**
         * The flag is always written into the Bundle, so the destination receives false explicitly
         * rather than finding no key.
         */
        override fun getArguments(): Bundle = bundleOf("redirectFromOffline" to redirectFromOffline)
    }

    companion object {
        /**
         * redirectFromOffline defaults to false, so a plain call navigates as if the user had not
         * come from the offline state.
         */
        fun actionNoInternetFragmentToFrontPageFragment(redirectFromOffline: Boolean = false): NavDirections =
            ActionNoInternetFragmentToFrontPageFragment(redirectFromOffline)
    }
}
