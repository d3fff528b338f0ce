package search.logic

/**
 * Defines all supported user actions.
 */


sealed class SearchIntent {
    /**
     * A null query is searched as an empty one.
     */
    data class Search(
        val organizationId: String,
        val query: String?
    ) : SearchIntent()
}
