/*
 * Forwards every edit of a search field to the fragment's applyFilter, with null or empty text
 * passed as the empty string.
 */
package organization.ui

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.talvevex.vibbo.main.organizations.OrganizationFragment

class OrganizationSearchWatcher(private val fragment: OrganizationFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no action needed here
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each change launches its own coroutine in a fresh main-thread scope, so filtering runs
        // after this callback returns.
        CoroutineScope(Dispatchers.Main).launch {
            if (!s.isNullOrEmpty()) {
                fragment.applyFilter(s.toString())
            } else {
                fragment.applyFilter("")
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // no action needed here
    }
}
