package no.talvevex.vibbo.feature.search

/**
 * Sealed, so a when over the states needs no else branch.
 */
sealed class SearchViewState

/** A search is running. */
object Empty : SearchViewState()

/**
 * An empty list covers both a failed search and one with no results.
 */
data class Listings(val listingsList: List<Listing>) : SearchViewState()

/** One search result: id is its page's path, opened in the detail screen. */
data class Listing(val id: String, val title: String)
