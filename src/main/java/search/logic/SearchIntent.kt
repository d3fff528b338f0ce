package search.logic

/**
 * Defines all supported user actions.
 */


sealed class SearchIntent {
    /**
     * A null query is passed through to VibboSearchQuery as is.
     */
    data class Search(
        val organizationId: String,
        val query: String?
    ) : SearchIntent()
}
