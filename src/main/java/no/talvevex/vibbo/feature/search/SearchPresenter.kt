/*
 * A ViewModelProvider.Factory that builds the search view model from the event channel, repository
 * and preference store passed in at construction.
 */
package no.talvevex.vibbo.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.SearchRepository
import app.settings.PrefsStore
import search.logic.SearchEventChannel

/**
 * Creates the search view model over the screen's event channel.
 */
class SearchPresenter(
    private val channel: SearchEventChannel,
    private val repository: SearchRepository,
    private val store: PrefsStore
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and a SearchViewModel is always returned. The unchecked cast means a
     * request for any other class only fails where the caller uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchViewModel(channel, repository, store) as T
}
