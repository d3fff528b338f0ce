/*
 * Turns each search intent into outcomes: first an idle outcome, then either a result or a
 * failure. process collects intents one at a time, so a slow query holds back the next intent.
 * search sends the query through SearchFetch and maps the first Result it gives to an outcome.
 */
package search.logic

import app.errors.UnknownError
import app.notifications.graphql.VibboSearchQuery
import app.repository.Result
import app.repository.SearchFetch
import app.repository.SearchRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Turns search intents into search outcomes using [Flow].
 *
 */



@ExperimentalCoroutinesApi
class SearchIOMachine(
    val flow: Flow<SearchIntent>,
    private val searchRepository: SearchRepository
) {
    fun process(
        upstream: Flow<SearchIntent>
    ): Flow<SearchOutcome> = flow {
        upstream
            .collect { intent ->
                when (intent) {
                    is SearchIntent.Search -> {
                        // Cancellation is rethrown so that stopping the collector ends the flow
                        // instead of being reported as a search failure.
                        try {
                            // Idle is emitted before the query runs, so every search reports idle
                            // first and then its result.
                            emit(SearchOutcome.SearchOutcomeIdle)
                            emit(search(intent))
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A failed query still ends in a failure outcome.
                            emit(SearchOutcome.SearchFail(UnknownError))
                        }
                    }
                }
            }
    }

    private suspend fun search(intent: SearchIntent.Search): SearchOutcome {
        // A null query is sent as an empty string, scoped to the intent's organization.
        val call = searchRepository.apolloClient.query(VibboSearchQuery(intent.organizationId, intent.query.orEmpty()))
        return when(val result = SearchFetch(call).first()) {
            is Result.Success -> SearchOutcome.SearchResult(result.value)
            is Result.Error -> SearchOutcome.SearchFail(result.value)
            // A null first value is treated as an UnknownError failure.
            null -> SearchOutcome.SearchFail(UnknownError)
        }
    }
}
