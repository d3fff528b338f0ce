/*
 * Hides the fragment's loading_text view; as a () -> Unit it fits the onComplete parameter of
 * fetchOrganizations.
 */
package organization.ui

import android.view.View
import android.widget.TextView
import no.talvevex.vibbo.R
import no.talvevex.vibbo.main.organizations.OrganizationFragment

class HideLoadingTextAction(val fragment: OrganizationFragment): () -> Unit {
    override fun invoke() {
        fragment.requireView().findViewById<TextView>(R.id.loading_text).visibility = View.GONE
    }
}
