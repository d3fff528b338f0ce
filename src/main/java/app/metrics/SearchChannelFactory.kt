/*
 * Dagger factory that asks the search module for a SearchEventChannel on each get(), passing the
 * settings store taken from its provider at that moment.
 */
package app.metrics

import di.SearchModule
import app.settings.PrefsStore
import dagger.internal.Factory
import javax.inject.Provider
import search.logic.SearchEventChannel

class SearchChannelFactory(
    private val module: SearchModule,
    private val storeProvider: Provider<PrefsStore>
) : Factory<SearchEventChannel> {
    override fun get(): SearchEventChannel = module.provideSearchEventChannel(storeProvider.get())
}
