/*
 * Builds a coroutine body that turns each query from the activity's query channel into navigation:
 * back to main, then to search with the query as an argument.
 */
package app.main

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import no.talvevex.vibbo.R
import no.talvevex.vibbo.main.MainActivity

fun SearchCoroutine(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    activity.searchQueryChannel.searchQuery.collect {
        // Empty queries are ignored; popping to main first means repeated queries replace the
        // search screen instead of stacking new ones.
        if (it.isNotEmpty()) {
            activity.navController.popBackStack(R.id.mainFragment, false)
            val bundle = Bundle()
            bundle.putString("query", it)
            activity.navController.navigate(R.id.action_mainFragment_to_searchFragment, bundle, null)
        }
    }
}
