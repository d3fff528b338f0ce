/*
 * Wraps a NavController and, when invokeSuspend runs, navigates it along the
 * action_mainFragment_to_frontPageFragment action with no arguments.
 */
package app.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import no.talvevex.vibbo.R

internal class CheckLoginStateContinuation(
    private val navController: NavController
) {
    suspend fun invokeSuspend() {
        val action = ActionOnlyNavDirections(
            R.id.action_mainFragment_to_frontPageFragment
        )
        navController.navigate(action)
    }
}
