package di

import app.repository.SearchRepository
import dagger.internal.Factory
import javax.inject.Provider

/**
 * kind is the binding's number in the component's provider switch; the search screen uses 1.
 */
class RepositoryFactory(
    private val repositoryProvider: Provider<SearchRepository>,
    val kind: Int
) : Factory<SearchRepository> {
    /**
     * Returns whatever the provider gives; this level adds no caching.
     */
    override fun get(): SearchRepository = repositoryProvider.get()
}
