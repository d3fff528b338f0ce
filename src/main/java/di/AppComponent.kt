/*
 * Hand-written dependency graph built from the Application. Each dependency is a Provider field:
 * those wrapped in DoubleCheck.provider build their object on the first get() and return that same
 * instance afterwards, while plain Provider lambdas build a new object on every call. Providers
 * call each other's get() only when they are invoked.
 */
package di

import android.app.Application
import android.content.Context
import app.login.effects.LoginWebViewClient
import app.main.MainViewModelFactory
import app.repository.DownloadCompletionReceiver
import app.repository.Downloader
import app.repository.MessageRepository
import app.repository.SearchRepository
import app.repository.UserRepository
import app.settings.PreferenceStore
import app.settings.PrefsStore
import app.web.CookieRepository
import com.apollographql.apollo.ApolloClient
import connectivity.ConnectionReceiver
import dagger.internal.DoubleCheck
import events.AppEventService
import filechooser.FileChooserState
import javax.inject.Provider
import no.talvevex.vibbo.R
import no.talvevex.vibbo.feature.search.SearchRouter
import organization.ui.OrganizationViewModelFactory
import webview.VibboWebViewClient
import webview.WebBridge

/**
 * The app's one dependency graph: singletons through DoubleCheck, everything else new on each get().
 */
class AppComponent(private val application: Application) {
    /**
     * Read once at construction; a null versionName becomes an empty string, which is then passed
     * to the downloader and to both web view clients.
     */
    private val appVersion: String =
        application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
    /** The GraphQL endpoint is a setting: the system property wins over the string resource. */
    private val graphqlUrl: String
        get() = System.getProperty("vibbo.graphql.url") ?: application.getString(R.string.graphql_url)

    /**
     * Always returns the application itself.
     */
    val contextProvider: Provider<Context> = Provider { application }
    /**
     * One PreferenceStore for the whole component, shared by the downloader, the web view clients,
     * the cookie repository and both view model factories.
     */
    val storeProvider: Provider<PrefsStore> = DoubleCheck.provider(Provider<PrefsStore> { PreferenceStore(application) })
    /**
     * A single client; graphqlUrl is read only when it is first built, so a later change to the
     * system property does not reach it.
     */
    val apolloClientProvider: Provider<ApolloClient> =
        DoubleCheck.provider(Provider { ApolloClient.builder().serverUrl(graphqlUrl).build() })
    /**
     * A repository is new on each get(), but all of them share the one Apollo client.
     */
    val userRepositoryProvider: Provider<UserRepository> = Provider { UserRepository(apolloClientProvider.get()) }
    val messageRepositoryProvider: Provider<MessageRepository> = Provider { MessageRepository(apolloClientProvider.get()) }
    val searchRepositoryProvider: Provider<SearchRepository> = Provider { SearchRepository(apolloClientProvider.get()) }
    /**
     * A single receiver, so every holder reads the same connection state.
     */
    val connectionReceiverProvider: Provider<ConnectionReceiver> =
        DoubleCheck.provider(Provider { ConnectionReceiver(application) })
    /**
     * The same receiver instance goes to every Downloader built below.
     */
    val downloadManagerBroadcastReceiverProvider: Provider<DownloadCompletionReceiver> =
        DoubleCheck.provider(Provider { DownloadCompletionReceiver() })
    /**
     * A new Downloader on each get(); the file provider authority is the package name plus
     * ".fileprovider", so package a.b gives a.b.fileprovider.
     */
    val downloaderProvider: Provider<Downloader> = Provider {
        Downloader(appVersion, application.packageName + ".fileprovider", downloadManagerBroadcastReceiverProvider.get(), storeProvider.get())
    }
    val fileSelectorProvider: Provider<FileChooserState> = DoubleCheck.provider(Provider { FileChooserState(application) })
    /**
     * A new bridge on each get(), so callers do not share one.
     */
    internal val jsInterfaceProvider: Provider<WebBridge> = Provider { WebBridge(application) }
    val appEventServiceProvider: Provider<AppEventService> = DoubleCheck.provider(Provider { AppEventService() })
    /**
     * Each client is new, but appEventService is set after construction to the single
     * AppEventService, so all clients report to one service.
     */
    val clientProvider: Provider<VibboWebViewClient> =
        Provider { VibboWebViewClient(appVersion, downloaderProvider.get(), storeProvider.get()).apply { appEventService = appEventServiceProvider.get() } }
    /**
     * A new cookie repository is built for each login client, over the shared store.
     */
    val loginWebViewClientProvider: Provider<LoginWebViewClient> =
        Provider { LoginWebViewClient(appVersion, CookieRepository(storeProvider.get())) }
    /**
     * The factory is new on each get() and holds a fresh user and message repository each time.
     */
    val viewModelFactoryProvider: Provider<MainViewModelFactory> = Provider {
        MainViewModelFactory(storeProvider.get(), userRepositoryProvider.get(), messageRepositoryProvider.get())
    }
    val organizationViewModelFactoryProvider: Provider<OrganizationViewModelFactory> =
        Provider { OrganizationViewModelFactory(storeProvider.get(), userRepositoryProvider.get()) }
    val searchRouterProvider: Provider<SearchRouter> = Provider { SearchRouter() }
}

/** A provider is also called as a function, the form several screens use. */
operator fun <T> Provider<T>.invoke(): T = get()
