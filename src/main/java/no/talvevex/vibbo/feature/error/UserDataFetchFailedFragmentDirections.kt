/*
 * Offers one navigation action, from the user-data-fetch-failed screen to the front page, with no
 * arguments.
 */
package no.talvevex.vibbo.feature.error

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.talvevex.vibbo.R

/** Safe-Args style directions from the user-data-fetch-failed screen (nav_graph.xml). */
class UserDataFetchFailedFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, and its arguments are an empty
         * Bundle.
         */
        fun actionUserDataFetchFailedFragmentToFrontPageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_userDataFetchFailedFragment_to_frontPageFragment)
    }
}
