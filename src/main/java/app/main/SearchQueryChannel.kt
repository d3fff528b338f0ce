package app.main

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** The search box's query channel (MainActivity.searchQueryChannel): the listener sets the text, SearchCoroutine reads it. */
val Channel<String>.searchQuery: Flow<String>
    get() = receiveAsFlow()

/**
 * trySend never suspends; a value the channel cannot take is dropped silently.
 */
fun Channel<String>.setQuery(query: String) {
    trySend(query)
}
