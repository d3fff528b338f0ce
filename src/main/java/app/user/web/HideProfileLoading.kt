/*
 * Callable that fades out the profile loading overlay, then shows the profile web view again.
 */
package app.user.web

import no.talvevex.vibbo.databinding.UserProfileFragmentBinding

class HideProfileLoading(
    private val binding: UserProfileFragmentBinding
) : () -> Unit {
    override fun invoke() {
        binding.loadingView.hideLoading(
            binding.userProfileWebView
        )
    }
}
