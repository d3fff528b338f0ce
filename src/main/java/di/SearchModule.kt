package di

import app.repository.SearchRepository
import app.settings.PrefsStore
import no.talvevex.vibbo.feature.search.SearchPresenter
import search.logic.SearchEventChannel

/**
 * Provides the search screen's event channel and presenter; the factories call it.
 */
class SearchModule {
    /**
     * Each call builds a new channel; nothing here shares one between presenters.
     */
    fun provideSearchEventChannel(store: PrefsStore): SearchEventChannel = SearchEventChannel(store)

    fun provideSearchPresenter(
        channel: SearchEventChannel,
        repository: SearchRepository,
        store: PrefsStore
    ): SearchPresenter = SearchPresenter(channel, repository, store)
}
