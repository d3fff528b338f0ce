package no.talvevex.vibbo.main

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import app.settings.PrefsStore
import app.main.MainViewModel
import app.main.MainViewModelFactory

class MainFragment : Fragment() {

    lateinit var store: PrefsStore
    lateinit var factory: MainViewModelFactory

    private val viewModel: MainViewModel by viewModels { factory }

    /**
     * If the context or component is absent, the lateinit fields stay unset and later access
     * throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.appComponent?.run {
            store = storeProvider.get()
            factory = viewModelFactoryProvider.get()
        }
    }

    override fun onResume() {

        val nc = findNavController()

        // Return to this fragment before routing on the stored state
        if (nc.currentDestination?.id != R.id.mainFragment)
            // Popping with inclusive false keeps this fragment on the stack.
            nc.popBackStack(R.id.mainFragment, false)

        // Logged in without a signed user agreement needs an asynchronous login check; logged in with one goes to
        // the front page; anything else goes to authentication.
        if (store.isLoggedIn && !store.hasSignedUserAgreement) {
            lifecycleScope.launch {
                viewModel.checkLoginState(nc)
            }
        } else if (store.isLoggedIn && store.hasSignedUserAgreement)
            nc.navigate(R.id.action_mainFragment_to_frontPageFragment, Bundle(), null)
        else
            nc.navigate(R.id.action_mainFragment_to_auth_graph, Bundle(), null)
        super.onResume()
    }

}
