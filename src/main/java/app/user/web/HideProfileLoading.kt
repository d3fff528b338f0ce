package app.user.web

import no.talvevex.vibbo.databinding.UserProfileFragmentBinding as UserProfileBinding

class HideProfileLoading(
    private val binding: UserProfileBinding
) : () -> Unit {
    /**
     * Fades the loader out, then makes the profile web view visible again.
     */
    override fun invoke() {
        binding.loadingView.hideLoading(
            binding.userProfileWebView
        )
    }
}
