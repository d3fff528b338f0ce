/*
 * Switches the fragment's loading_text view between a visible no-results message and a hidden view
 * holding the loading text. As a (Boolean) -> Unit it can be passed where a one-argument callback
 * is expected.
 */
package organization.ui

import android.view.View
import android.widget.TextView
import no.talvevex.vibbo.R
import no.talvevex.vibbo.main.organizations.OrganizationFragment

class LoadingTextToggle(val fragment: OrganizationFragment): (Boolean) -> Unit {
    override fun invoke(showNoResults: Boolean): Unit {
        if(showNoResults){
            fragment.requireView().findViewById<TextView>(R.id.loading_text).text =
                fragment.getString(
                    R.string.loading_no_results
                )
            fragment.requireView().findViewById<TextView>(R.id.loading_text).visibility =
                View.VISIBLE

        }
        else if(!showNoResults){
            // Resetting the text before hiding means a later show of this view does not keep the
            // no-results message.
            fragment.requireView().findViewById<TextView>(R.id.loading_text).text = fragment.getString(R.string.loading_textual)
            fragment.requireView().findViewById<TextView>(R.id.loading_text).visibility = View.GONE
        }
    }
}
