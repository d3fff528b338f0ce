/*
 * Runs a search for the query passed in the navigation arguments and lists the results. onAttach
 * builds the presenter and the search channel by hand from the app component, and both share one
 * channel instance. The presenter also serves as the factory for SearchViewModel. onViewCreated
 * sets up the list, renders each view state and then sends the query into the channel. Tapping a
 * result navigates to the route the router returns for that listing id.
 */
package no.talvevex.vibbo.feature.search

import di.SearchModule
import app.metrics.SearchChannelFactory
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import di.RepositoryFactory
import no.talvevex.vibbo.databinding.SearchFragmentBinding
import dagger.internal.DoubleCheck
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import search.logic.SearchEventChannel
import di.SearchPresenterFactory

class SearchFragment : Fragment(R.layout.search_fragment) {

    lateinit var searchChannel: SearchEventChannel
    lateinit var router: SearchRouter
    lateinit var searchPresenter: SearchPresenter

    private val args by navArgs<SearchFragmentArgs>()
    /**
     * The click callback reads router only when a result is tapped, which happens after onAttach
     * has set it.
     */
    private val resultsAdapter = SearchResultsAdapter { listingId ->
        findNavController().navigate(router.getDirections(listingId))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.appComponent?.let {
            val module = SearchModule()
            // DoubleCheck makes each provider return one shared instance, so the presenter and
            // searchChannel get the same search channel.
            val searchChannelProvider =
                DoubleCheck.provider(SearchChannelFactory(module, it.storeProvider))
            val repositoryFactory = RepositoryFactory(it.searchRepositoryProvider, 1)
            // The presenter factory is wrapped with DoubleCheck and read once with get, so this
            // fragment holds one presenter. That presenter receives the channel provider rather
            // than a channel instance.
            searchPresenter = DoubleCheck.provider(
                SearchPresenterFactory(module, searchChannelProvider, repositoryFactory, it.storeProvider)
            ).get()
            searchChannel = searchChannelProvider.get()
            router = it.searchRouterProvider.get()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = SearchFragmentBinding.bind(view)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = resultsAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        )

        // searchPresenter creates the view model on first access, and the fragment's
        // ViewModelStore keeps it. It survives view recreation even though this local delegate is
        // declared anew each time.
        val viewModel: SearchViewModel by viewModels { searchPresenter }
        // The state collection ends with this view, so render only touches the current binding.
        viewModel.viewState.onEach { render(binding, it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        // This is launched after the state collection starts. It runs again on every view
        // creation, so the same query is sent again each time.
        lifecycleScope.launch { searchChannel.send(args.query) }
    }

    private fun render(binding: SearchFragmentBinding, state: SearchViewState) {
        // Empty only shows the spinner and leaves emptySearch, the refresh indicator and the list
        // as they were. Listings hides the spinner and the empty view, stops the refresh
        // indicator, shows the list and passes the listings to the adapter.
        when (state) {
            is Empty -> binding.loading.visibility = View.VISIBLE
            is Listings -> {
                binding.loading.visibility = View.GONE
                binding.emptySearch.visibility = View.GONE
                binding.swiperefresh.isRefreshing = false
                binding.recyclerView.visibility = View.VISIBLE
                resultsAdapter.setListings(state.listingsList)
            }
        }
    }
}
