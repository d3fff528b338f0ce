/*
 * Callable that removes the JavaScript interface from the profile web view, looking it up by the
 * name held on the fragment's interface object.
 */
package app.user.web

import no.talvevex.vibbo.databinding.UserProfileFragmentBinding
import no.talvevex.vibbo.feature.user.UserProfileFragment

class UserProfileJsCleanup(
    private val binding: UserProfileFragmentBinding,
    private val fragment: UserProfileFragment
) : () -> Unit {
    override fun invoke() {
        binding.userProfileWebView.removeJavascriptInterface(fragment.jsInterface.name)
    }
}
