/*
 * Asks the fragment's view model for the user and, on success, replaces both adapter lists with
 * the user's organizations and marks the stored slug as selected. onComplete runs on both paths
 * before any list change.
 */
package organization.ui

import app.repository.Result
import no.talvevex.vibbo.main.organizations.OrganizationFragment

suspend inline fun fetchOrganizations(fragment: OrganizationFragment, onComplete: () -> Unit) {
    val result = fragment.viewModel.getUserData()
    if (result is Result.Success) {
        onComplete()
        val newOrganizations = result.value.organizations
        val adapter = fragment.getAdapter()
        val selectedSlug = fragment.store.organizationSlug
        // Clearing first keeps repeated fetches from duplicating entries and resets any active
        // filter to the full list.
        adapter.allOrganizations.clear()
        adapter.filteredOrganizations.clear()
        adapter.allOrganizations.addAll(newOrganizations)
        adapter.filteredOrganizations.addAll(newOrganizations)
        // The stored value becomes selectedSlug, which the adapter compares to each slug to pick the
        // highlight colour.
        adapter.selectedSlug = selectedSlug
        adapter.notifyItemInserted(adapter.allOrganizations.size - 1)
        adapter.notifyDataSetChanged()

    } else {
        onComplete()
    }
}
