package search.logic

import app.errors.DataError
import app.notifications.graphql.VibboSearchQuery

/**
 * Defines all outcomes of an async operation for the given action
 */

sealed class SearchOutcome {
    /**
     * Emitted before every search result or failure.
     */
    object SearchOutcomeIdle: SearchOutcome()
    /**
     * Carries the DataError from the repository, or UnknownError when no result came.
     */
    data class SearchFail(val error: DataError) : SearchOutcome()
    data class SearchResult(val data: VibboSearchQuery.Data) : SearchOutcome()

}
