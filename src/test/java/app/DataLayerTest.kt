/*
 * Robolectric tests of the data layer against the GraphQL stub, which is started once for the
 * class. Repositories come from the application's component, and the expected names, slugs and
 * counts are the answers the stub serves. Every suspend call goes through await, which bounds it
 * at ten seconds. Further tests cover the search state machine, two collection helpers, preference
 * flows and clearing the app's data folder.
 */
package app

import app.collections.pairsToMap
import app.errors.NetworkError
import app.metrics.AppHelper
import app.repository.MessageRepository
import app.repository.Result
import app.repository.UserRepository
import app.settings.PreferenceStore
import app.user.UserData
import com.apollographql.apollo.ApolloClient
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import no.talvevex.vibbo.Vibbo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search.logic.SearchIOMachine
import search.logic.SearchIntent
import search.logic.SearchOutcome
import sequences.FilteringSequence
import testsupport.GraphqlStub

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        @BeforeClass @JvmStatic fun startStub() = GraphqlStub.start()
    }

    private val app get() = RuntimeEnvironment.getApplication() as Vibbo
    private val component get() = app.appComponent

    /**
     * runBlocking holds the test thread until the block ends. withTimeout turns a call that never
     * answers into a TimeoutCancellationException and a failed test, not a hang.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(10_000) { block() } }

    @Test
    fun userDataFiltersOrdersDedupsAndLimitsOrganizations() {
        val repository = component.userRepositoryProvider.get()
        // The cast to Result.Success fails the test with a ClassCastException if the repository
        // returned an error.
        val full = (await { repository.getUserData(false) } as Result.Success<UserData>).value
        val user = full.user!!
        assertEquals("2.4.0", full.version)
        assertEquals("Kari Nordmann", user.name)
        assertEquals("https://images.example/image/upload/h_300,w_300/kari.jpg.webp", user.profilePhotoUrl)
        // apartment org first; cluster, non-vibbo and duplicate company numbers dropped
        assertEquals(listOf("bakkely", "solsiden", "fjellheim", "elvebredden", "skogly", "havglott"),
            user.organizations.map { it.slug })
        // Passing true limits the organizations: the result must equal the first five of the
        // unlimited list, in the same order.
        val limited = (await { repository.getUserData(true) } as Result.Success<UserData>).value
        assertEquals(user.organizations.take(5), limited.user!!.organizations)
    }

    @Test
    fun networkFailureMapsToNetworkError() {
        // Port 0 lets the OS pick a free port, and use closes that socket at once. Nothing listens
        // there, so the client's connection fails, and both repositories must report that as
        // NetworkError.
        val port = ServerSocket(0).use { it.localPort }
        val client = ApolloClient.builder().serverUrl("http://127.0.0.1:$port/graphql").build()
        val result = await { UserRepository(client).getUserData(false) }
        assertEquals(NetworkError, (result as Result.Error).value)
        val count = await { MessageRepository(client).getPendingMessages("bakkely") }
        assertEquals(NetworkError, (count as Result.Error).value)
    }

    @Test
    fun unreadCountsComePerOrganization() {
        val repository = component.messageRepositoryProvider.get()
        // Local helper that casts to Success and returns the count, failing the test on an error
        // result.
        fun Result<*, Int>.count() = (this as Result.Success<Int>).value
        assertEquals(2, await { repository.getPendingMessages("bakkely") }.count())
        assertEquals(4, await { repository.getPendingActivities("bakkely") }.count())
        assertEquals(5, await { repository.getPendingMessages("solsiden") }.count())
        assertEquals(0, await { repository.getPendingActivities("solsiden") }.count())
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun searchReturnsMatchingItems() {
        val intents = flowOf<SearchIntent>(SearchIntent.Search("bakkely", "dugnad"))
        val machine = SearchIOMachine(intents, component.searchRepositoryProvider.get())
        // toList returns only when the outcome flow completes, after the single intent has been
        // answered; otherwise await fails after ten seconds.
        val outcomes = await { machine.process(machine.flow).toList() }
        // The first outcome is the idle state and the second is the result of the one search.
        assertEquals(SearchOutcome.SearchOutcomeIdle, outcomes[0])
        val items = (outcomes[1] as SearchOutcome.SearchResult).data.search!!.items!!.mapNotNull { it?.result }
        // Each hit is one of several result types; the title comes from whichever of news, topic
        // or post it is, and is null for any other.
        val titles = items.map { it.asNews?.title ?: it.asTopic?.title ?: it.asPost?.title }
        assertEquals(listOf("Dugnad i mai", "Hvem har utstyr til dugnad?"), titles)
    }

    @Test
    fun pairMapsAndFilteredSequencesKeepEveryMatch() {
        assertEquals(mapOf("a" to 1), setOf("a" to 1).pairsToMap())
        // FilteringSequence keeps the matching elements in order: filtering 1, 2, 3, 4 for even
        // numbers gives 2, 4.
        assertEquals(listOf(2, 4), FilteringSequence(sequenceOf(1, 2, 3, 4)) { it % 2 == 0 }.toList())
    }

    @Test
    fun registeredTokenReachesTheStandIn() {
        // nanoTime makes the token unique, so a token registered earlier can't satisfy the check.
        val token = "token-${System.nanoTime()}"
        component.userRepositoryProvider.get().registerDeviceToken(token)
        val deadline = System.currentTimeMillis() + 10_000
        // registerDeviceToken is not awaited, so the test polls the tokens the stub recorded every
        // 50 ms for up to ten seconds before the final assertion.
        while (!GraphqlStub.tokens().contains(token) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(GraphqlStub.tokens().contains(token))
    }

    @Test
    fun preferenceFlowsEmitOnChange() {
        val store = PreferenceStore(app)
        runBlocking {
            // Dispatchers.Unconfined runs each collector in place until its first suspension, so
            // both are subscribed before the writes below. take(2) and take(1) end each collection
            // after that many values.
            val slugs = async(Dispatchers.Unconfined) { store.getOrganizationSlugFlow().take(2).toList() }
            val logged = async(Dispatchers.Unconfined) { store.getLoggedInFlow().take(1).toList() }
            // yield gives the started coroutines a turn to reach their collection point before the
            // first write.
            yield()
            store.organizationSlug = "solsiden"
            store.organizationSlug = "fjellheim"
            store.isLoggedIn = true
            withTimeout(10_000) {
                assertEquals(listOf("solsiden", "fjellheim"), slugs.await())
                // the logged-in flow ignores the slug changes before it
                assertEquals(listOf(true), logged.await())
            }
        }
    }

    @Test
    fun clearAppCacheDeletesDataFolderButLib() {
        // The app's data directory is the parent of its cache directory. The test puts a native
        // library, a nested file and a top-level file into it.
        val dataDir = app.cacheDir.parentFile!!
        File(dataDir, "lib").mkdirs()
        File(dataDir, "lib/libnative.so").writeText("so")
        File(dataDir, "files/sub").mkdirs()
        File(dataDir, "files/sub/a.txt").writeText("a")
        File(dataDir, "top.txt").writeText("t")
        AppHelper.clearAppCache(app)
        // Only lib remains: files, top.txt and everything else in the data folder are gone, while
        // the library's content is untouched.
        assertEquals(listOf("lib"), dataDir.list()!!.toList())
        assertEquals("so", File(dataDir, "lib/libnative.so").readText())
    }
}
