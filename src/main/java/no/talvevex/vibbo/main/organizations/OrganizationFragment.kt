/*
 * Lists organizations in a RecyclerView whose adapter lives as long as the fragment. The search
 * field's watcher calls applyFilter, which rebuilds the filtered list from allOrganizations.
 * Loading runs in the view's lifecycle scope through fetchOrganizations, with an action that hides
 * the loading text. Selecting an organization writes its slug to the preference store and then
 * navigates to the main screen.
 */
package no.talvevex.vibbo.main.organizations

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.PrefsStore
import kotlinx.coroutines.launch
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import organization.ui.HideLoadingTextAction
import organization.ui.LoadingTextToggle
import organization.ui.OrganizationListAdapter
import organization.ui.OrganizationSearchWatcher
import organization.ui.OrganizationViewModel
import organization.ui.OrganizationViewModelFactory
import organization.ui.fetchOrganizations

/**
 * Lists the user's organizations, the selected one marked, filtered by the search field's text.
 * Choosing one selects it and returns to the main screen, as the drawer's organization entries do.
 */
class OrganizationFragment : Fragment(R.layout.organization_fragment),
    OrganizationListAdapter.OrganizationClickListener {

    lateinit var store: PrefsStore
    lateinit var factory: OrganizationViewModelFactory
    /**
     * The factory lambda runs on first access of viewModel, so onAttach must have set factory
     * before then.
     */
    val viewModel: OrganizationViewModel by viewModels { factory }

    /**
     * Created with the fragment rather than the view, so its lists survive view re-creation.
     */
    private val organizationAdapter = OrganizationListAdapter()

    fun getAdapter(): OrganizationListAdapter = organizationAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as Vibbo).appComponent
        store = component.storeProvider.get()
        factory = component.organizationViewModelFactoryProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.organization_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = organizationAdapter
        }
        // The adapter reports selections back to this fragment through onOrganizationSelected.
        organizationAdapter.clickListener = this
        view.findViewById<EditText>(R.id.organization_search)
            .addTextChangedListener(OrganizationSearchWatcher(this))
        // Runs in viewLifecycleOwner's scope, so the fetch is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            fetchOrganizations(this@OrganizationFragment, HideLoadingTextAction(this@OrganizationFragment))
        }
    }

    /**
     * Shows the organizations whose name contains the text; none shows the no-results text.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun applyFilter(text: String) {
        // Rebuilds the filtered list from the full list, so the filter is applied fresh each time.
        // Matching is a case-insensitive substring test: "osl" matches "Oslo", and an empty text
        // matches every organization.
        organizationAdapter.filteredOrganizations.clear()
        organizationAdapter.filteredOrganizations.addAll(
            organizationAdapter.allOrganizations.filter { it.name.contains(text, ignoreCase = true) }
        )
        organizationAdapter.notifyDataSetChanged()
        // Passes true to the toggle when nothing matched, which shows the no-results text.
        LoadingTextToggle(this)(organizationAdapter.filteredOrganizations.isEmpty())
    }

    /**
     * The slug is stored before navigating, so the main screen reads the new selection.
     */
    override fun onOrganizationSelected(slug: String) {
        store.organizationSlug = slug
        findNavController().navigate(R.id.mainFragment)
    }
}
