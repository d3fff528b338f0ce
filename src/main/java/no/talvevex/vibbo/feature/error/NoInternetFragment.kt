/*
 * Shows an offline screen whose try-again button navigates to the front page, passing a flag that
 * marks the navigation as coming from the offline state.
 */
package no.talvevex.vibbo.feature.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import no.talvevex.vibbo.databinding.NoInternetFragmentBinding
import no.talvevex.vibbo.R

class NoInternetFragment : Fragment(R.layout.no_internet_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = NoInternetFragmentBinding.bind(view)

        binding.apply {
            tryAgainButton.setOnClickListener {
                val action =
                    NoInternetFragmentDirections.actionNoInternetFragmentToFrontPageFragment(
                        redirectFromOffline = true
                    )

                // The nav controller is found by walking up from the binding's root view to the
                // enclosing navigation host.
                root.findNavController().navigate(action)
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
