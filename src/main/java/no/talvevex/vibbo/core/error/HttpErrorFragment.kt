/*
 * Shows an error screen whose only action is a button that navigates up. onCreateView inflates the
 * layout, checks each required child view in turn and builds the binding by hand. onViewCreated
 * then uses that binding to wire the button, so it relies on onCreateView having returned
 * normally.
 */
package no.talvevex.vibbo.core.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import androidx.navigation.fragment.findNavController
import no.talvevex.vibbo.databinding.HttpErrorFragmentBinding
import no.talvevex.vibbo.R

class HttpErrorFragment : Fragment() {
    lateinit var binding: HttpErrorFragmentBinding
    val cache = LinkedHashMap<Any, Any?>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.http_error_fragment, container, false)
        // Tracks which view is being looked up, for the error message
        var missingId = R.id.body
        // Each lookup is nested inside the previous one, so missingId names the first view that
        // was absent; if body itself is missing, the exception reports R.id.body.
        val body = view.findViewById<TextView>(R.id.body)
        if (body != null) {
            missingId = R.id.guideline_middle
            val guideline = view.findViewById<Guideline>(R.id.guideline_middle)
            if (guideline != null) {
                missingId = R.id.title
                val title = view.findViewById<TextView>(R.id.title)
                if (title != null) {
                    missingId = R.id.try_again_button
                    val tryAgainButton = view.findViewById<MaterialButton>(R.id.try_again_button)
                    if (tryAgainButton != null) {
                        // The cast assumes the layout root is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        val rootView = view as ConstraintLayout
                        binding = HttpErrorFragmentBinding(rootView, body, guideline, title, tryAgainButton)
                        return rootView
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // navigateUp returns to the previous destination in the navigation graph.
        binding.tryAgainButton.setOnClickListener { findNavController().navigateUp() }
    }
}
