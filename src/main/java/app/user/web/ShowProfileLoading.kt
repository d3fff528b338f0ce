/*
 * Callable that hides the profile web view and starts the loading overlay's circle animation over
 * it.
 */
package app.user.web

import no.talvevex.vibbo.databinding.UserProfileFragmentBinding

class ShowProfileLoading(
    private val binding: UserProfileFragmentBinding,
) : () -> Unit {
    override fun invoke() {
        binding.loadingView.showLoading(
            binding.userProfileWebView
        )
    }
}
