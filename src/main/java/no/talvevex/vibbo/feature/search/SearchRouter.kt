package no.talvevex.vibbo.feature.search

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import no.talvevex.vibbo.R

/**
 * Directions from the search screen to a result's page in the detail screen.
 */
class SearchRouter {
    fun getDirections(id: String): NavDirections = object : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_detailFragment

        // The listing's id, a page path, goes in as the detail screen's url argument, the key
        // DetailFragmentArgs reads.
        override fun getArguments(): Bundle = bundleOf("url" to id)
    }
}
