/*
 * Callable that hides the residence web view and starts the loading overlay's circle animation
 * over it.
 */
package app.user.web

import no.talvevex.vibbo.databinding.UserResidenceFragmentBinding

class ShowResidenceLoading(
    private val binding: UserResidenceFragmentBinding,
) : () -> Unit {
    override fun invoke() {
        binding.loadingView.showLoading(
            binding.userResidenceWebView
        )
    }
}
