/*
 * Shows the welcome screen and, on its button tap, navigates into the unauthenticated navigation
 * graph.
 */
package no.talvevex.vibbo.feature.welcome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import no.talvevex.vibbo.R
import no.talvevex.vibbo.databinding.WelcomeFragmentBinding

/**
 * Passing the layout to the Fragment constructor makes the base class inflate it, so onViewCreated
 * only binds the existing view.
 */
class WelcomeFragment : Fragment(R.layout.welcome_fragment) {

    companion object {
        const val INITIAL_STATE = 0
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding fails with a NullPointerException if the layout is missing any required view
        val binding = WelcomeFragmentBinding.bind(requireView())
        binding.button.setOnClickListener {
            findNavController().navigate(R.id.action_welcomeFragment_to_noAuthGraph)
        }

    }

}
