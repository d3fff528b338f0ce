/*
 * Supplies search presenters: get() takes a channel, a repository and a store from its three
 * providers and passes them in that order to the module's provideSearchPresenter.
 */
package di

import app.repository.SearchRepository
import app.settings.PrefsStore
import dagger.internal.Factory
import javax.inject.Provider
import no.talvevex.vibbo.feature.search.SearchPresenter
import search.logic.SearchEventChannel

class SearchPresenterFactory(
    private val module: SearchModule,
    private val channelProvider: Provider<SearchEventChannel>,
    private val repositoryProvider: Provider<SearchRepository>,
    private val storeProvider: Provider<PrefsStore>
) : Factory<SearchPresenter> {
    /**
     * Returns a new presenter on every call, because provideSearchPresenter constructs one each
     * time.
     */
    override fun get(): SearchPresenter =
        module.provideSearchPresenter(channelProvider.get(), repositoryProvider.get(), storeProvider.get())
}
