/*
 * Shows a screen for a failed user-data fetch. On attach it takes a PrefsStore from the
 * application's component, and its try-again button navigates to the front page without arguments.
 */
package no.talvevex.vibbo.feature.error

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import no.talvevex.vibbo.databinding.UserDataFetchFailedFragmentBinding
import javax.inject.Inject
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import app.settings.PrefsStore

class UserDataFetchFailedFragment : Fragment(R.layout.user_data_fetch_failed_fragment) {
    @Inject
    internal lateinit var store: PrefsStore

    /**
     * Injection is done by hand here: if the application or its component is null, store stays
     * unset, so reading it in that case throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.let { vibbo ->
            vibbo.appComponent?.let { applicationComponent ->
                store =
                    applicationComponent.storeProvider.get()

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = UserDataFetchFailedFragmentBinding.bind(view)

        binding.apply {
            tryAgainButton.setOnClickListener {
                val action =
                    UserDataFetchFailedFragmentDirections.actionUserDataFetchFailedFragmentToFrontPageFragment()
                // Unlike the offline screen, no redirect argument is passed here.
                findNavController().navigate(action)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        internal const val INITIAL_STATE = 0
    }
}
