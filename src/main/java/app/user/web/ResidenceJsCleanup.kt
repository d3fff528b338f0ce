/*
 * Callable that removes the JavaScript interface from the residence web view, looking it up by the
 * name held on the fragment's interface object.
 */
package app.user.web

import no.talvevex.vibbo.databinding.UserResidenceFragmentBinding
import no.talvevex.vibbo.feature.user.UserResidenceFragment

class ResidenceJsCleanup(
    private val binding: UserResidenceFragmentBinding,
    private val fragment: UserResidenceFragment
) : () -> Unit {
    override fun invoke() {
        binding.userResidenceWebView.removeJavascriptInterface(fragment.jsInterface.name)
    }
}
