package app.user.web

import no.talvevex.vibbo.databinding.UserProfileFragmentBinding as UserProfileBinding

class ShowProfileLoading(
    private val binding: UserProfileBinding,
) : () -> Unit {
    /**
     * Hides the profile web view and starts the loading animation over it.
     */
    override fun invoke() {
        binding.loadingView.showLoading(
            binding.userProfileWebView
        )
    }
}
