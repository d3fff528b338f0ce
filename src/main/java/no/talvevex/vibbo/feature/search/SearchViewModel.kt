package no.talvevex.vibbo.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.graphql.VibboSearchQuery
import app.repository.SearchRepository
import app.settings.PrefsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import search.logic.SearchEventChannel
import search.logic.SearchIOMachine
import search.logic.SearchOutcome

/**
 * Runs the search machine over the channel's intents and turns its outcomes into view states:
 * Empty while a search runs, then the results as listings (none when the search failed).
 */
class SearchViewModel(
    channel: SearchEventChannel,
    repository: SearchRepository,
    private val store: PrefsStore
) : ViewModel() {
    /**
     * The machine reads the channel's flow; with SharingStarted.Eagerly below it is collected once
     * the view model exists, before any view observes.
     */
    private val machine = SearchIOMachine(channel.flow, repository)

    /**
     * The channel's flow can be collected once only, so the states are shared: a new view gets
     * the latest one.
     */
    val viewState: Flow<SearchViewState> = machine.process(machine.flow)
        .map { outcome ->
            when (outcome) {
                is SearchOutcome.SearchOutcomeIdle -> Empty
                is SearchOutcome.SearchResult ->
                    Listings(outcome.data.search?.items.orEmpty().mapNotNull { it?.result?.toListing() })
                is SearchOutcome.SearchFail -> Listings(emptyList())
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Empty)

    /**
     * A result's page is its section's page in the selected organization, as the portal's links
     * are: /organization/section/slug.
     */
    private fun VibboSearchQuery.Result.toListing(): Listing? {
        // The first matching kind wins: news, then topic, then post. With organizationSlug "a" and
        // a news slug "b" the id is /a/nyheter/b.
        asNews?.let { return Listing("/${store.organizationSlug}/nyheter/${it.slug}", it.title) }
        asTopic?.let { return Listing("/${store.organizationSlug}/tema/${it.slug}", it.title) }
        asPost?.let { return Listing("/${store.organizationSlug}/oppslag/${it.slug}", it.title) }
        // Any other result kind gives null and is dropped by mapNotNull, so it is never listed.
        return null
    }
}
