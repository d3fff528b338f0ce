package search.logic

import app.settings.PrefsStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * This file contains the implementation of consuming a Channel<Intent>.
 *
 */

@ExperimentalCoroutinesApi
class SearchEventChannel(
    private val store: PrefsStore
) {
    /**
     * Unbuffered channel: a send suspends until the flow's collector receives it.
     */
    private val channel = Channel<SearchIntent>()
    /**
     * consumeAsFlow lets only one collector collect this flow; a second collection throws.
     */
    val flow: Flow<SearchIntent> = channel.consumeAsFlow()

    /**
     * Sends a search for the query in the selected organization.
     */
    suspend fun send(query: String) {
        channel.send(SearchIntent.Search(store.organizationSlug, query))
    }
}
