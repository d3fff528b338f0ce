/*
 * Robolectric tests that drive MainActivity into two list screens after GraphqlStub.start() has
 * run once for the class. The first test covers the organization list: its order, the highlighted
 * row, text filtering, the empty-result message and choosing an organization. The second test
 * covers the toolbar search: the loading state, the results, opening a result in the detail
 * screen, coming back, and a query that finds nothing. Each test stores a logged-in state and a
 * slug, builds the activity and waits for the front page. It then polls the main looper until
 * asynchronous results appear before it asserts.
 */
package no.talvevex.vibbo.feature

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.settings.PreferenceStore
import kotlinx.coroutines.job
import no.talvevex.vibbo.R
import no.talvevex.vibbo.databinding.DetailFragmentBinding
import no.talvevex.vibbo.databinding.SearchFragmentBinding
import no.talvevex.vibbo.feature.search.SearchFragment
import no.talvevex.vibbo.main.MainActivity
import no.talvevex.vibbo.main.organizations.OrganizationFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.GraphqlStub

@RunWith(RobolectricTestRunner::class)
class OrganizationsAndSearchTest {
    companion object {
        @BeforeClass @JvmStatic fun stub() = GraphqlStub.start()
    }

    /**
     * A getter, so each access builds a new PreferenceStore over the application. The test reads
     * back values the app wrote, such as the slug after a selection, through a fresh instance.
     */
    private val store get() = PreferenceStore(RuntimeEnvironment.getApplication())
    private lateinit var activity: MainActivity

    /**
     * Polls check for up to 10 seconds, idling the main looper and sleeping 50 ms between tries so
     * that results produced off the main thread can be posted. On timeout it returns quietly, and
     * the assertion after it reports the failure. The final idle drains anything posted after the
     * last check.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * The visible screen is the last fragment in the nav host's child manager. The cast throws if
     * nav_host_fragment is not a NavHostFragment.
     */
    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    private fun destination() = activity.navController.currentDestination?.id

    /**
     * Casts every attached child to TextView, so it fits only lists whose rows are bare TextViews.
     * Only rows that have been laid out are counted, not every adapter item.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) as TextView }

    /**
     * Login flag and slug are written before the activity is built, because they must be in place
     * when MainActivity sets up and picks its first screen.
     */
    private fun start(slug: String) {
        store.isLoggedIn = true
        store.organizationSlug = slug
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { destination() == R.id.frontPageFragment }
    }

    @Test
    fun organizationsListMarksSelectedFiltersAndSelects() {
        start("solsiden")
        // Opens the organizations screen the way a drawer tap does, with the item key and its
        // destination id.
        activity.onDrawerItemSelected("organizationsFragment", R.id.organizationsFragment)
        ShadowLooper.idleMainLooper()
        val fragment = current() as OrganizationFragment
        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.organization_list)
        // Evaluated on each call, so it always reflects the adapter's current filter.
        val names = { fragment.getAdapter().filteredOrganizations.map { it.name } }
        idleUntil { list.childCount > 0 }
        assertEquals(listOf("Bakkely Borettslag", "Solsiden Borettslag", "Fjellheim Sameie", "Elvebredden Borettslag",
            "Skogly Velforening", "Havgløtt Borettslag"), names())
        // The selected organization is the single row drawn in the blue colour. Here that is
        // Solsiden, matching the slug "solsiden" passed to start.
        val blue = ContextCompat.getColor(activity, R.color.blue)
        assertEquals(listOf("Solsiden Borettslag"), rows(list).filter { it.currentTextColor == blue }.map { it.text.toString() })
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.loading_text).visibility)

        val search = view.findViewById<EditText>(R.id.organization_search)
        search.setText("borett")
        // The lowercase query "borett" keeps the four names containing "Borettslag", in their
        // original order, so the match ignores case.
        idleUntil { names().size == 4 }
        assertEquals(listOf("Bakkely Borettslag", "Solsiden Borettslag", "Elvebredden Borettslag", "Havgløtt Borettslag"),
            rows(list).map { it.text.toString() })
        search.setText("xyz")
        // A query that matches nothing leaves no rows, and the loading text turns visible with the
        // no-results message.
        idleUntil { list.childCount == 0 }
        val loadingText = view.findViewById<TextView>(R.id.loading_text)
        assertEquals(View.VISIBLE, loadingText.visibility)
        assertEquals(activity.getString(R.string.loading_no_results), loadingText.text.toString())

        search.setText("fjell")
        idleUntil { list.childCount == 1 }
        // Tapping the only match stores its slug and returns to the front page.
        rows(list).single().performClick()
        idleUntil { destination() == R.id.frontPageFragment }
        assertEquals("fjellheim", store.organizationSlug)
        assertEquals(R.id.frontPageFragment, destination())
    }

    @Test
    fun toolbarSearchShowsMatchesAndOpensResultInDetail() {
        start("bakkely")
        // Passing false for submit is enough to reach the search screen, as the destination
        // assertion below shows.
        activity.getSearchView()!!.setQuery("dugnad", false)
        // step task by task so the screen is seen before the search's answer is handled
        val looper = shadowOf(Looper.getMainLooper())
        // Runs one task at a time, up to 201 passes, and stops running tasks once a SearchFragment
        // has a view. Idling the whole looper would also process the search result and hide the
        // loading view before it could be checked.
        for (i in 0..200) if ((current() as? SearchFragment)?.view == null) looper.runOneTask()
        assertEquals(R.id.searchFragment, destination())
        var binding = SearchFragmentBinding.bind(current().requireView())
        assertEquals(View.VISIBLE, binding.loading.visibility)
        idleUntil { binding.recyclerView.childCount > 0 }
        assertEquals(View.GONE, binding.loading.visibility)
        assertEquals(listOf("Dugnad i mai", "Hvem har utstyr til dugnad?"), rows(binding.recyclerView).map { it.text.toString() })

        val search = current()
        // Counts the child jobs of the search fragment's lifecycleScope. Comparing the count
        // before and after the detail trip shows whether returning started an extra collector.
        val collectors = { search.lifecycleScope.coroutineContext.job.children.count() }
        val before = collectors()
        rows(binding.recyclerView).first().performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.detailFragment, destination())
        val detail = DetailFragmentBinding.bind(current().requireView()).detailWebView
        // The detail web view loads the first result's link.
        assertEquals("https://portal.example/bakkely/nyheter/dugnad-i-mai", shadowOf(detail).lastLoadedUrl)
        // back on the results, the new view has the one state collector
        activity.navController.popBackStack()
        // Waits on the same fragment instance: it stays on the back stack while its view is
        // destroyed and recreated.
        idleUntil { search.view != null }
        assertEquals(before, collectors())

        // A second query typed while on the search screen keeps the search destination and reloads
        // the results there.
        activity.getSearchView()!!.setQuery("ingenting-her", false)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.searchFragment, destination())
        binding = SearchFragmentBinding.bind(current().requireView())
        // With no matches the loading view still hides and the adapter holds zero items.
        idleUntil { binding.loading.visibility == View.GONE }
        assertEquals(View.GONE, binding.loading.visibility)
        assertEquals(0, binding.recyclerView.adapter!!.itemCount)
    }
}
