/*
 * A callable that pops the back stack down to the main destination, keeping main, and then
 * navigates to the log-out destination from there.
 */
package app.main

import androidx.navigation.ActionOnlyNavDirections
import no.talvevex.vibbo.R
import no.talvevex.vibbo.main.MainActivity

class NavigateToLogOutAction(val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.navController.popBackStack(R.id.mainFragment, false)
        val action = ActionOnlyNavDirections(R.id.action_mainFragment_to_logOutFragment)
        activity.navController.navigate(action)
    }
}
