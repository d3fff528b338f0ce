/*
 * Callable that fades out the residence loading overlay, then shows the residence web view again.
 */
package app.user.web

import no.talvevex.vibbo.databinding.UserResidenceFragmentBinding

class HideResidenceLoading(
    private val binding: UserResidenceFragmentBinding
) : () -> Unit {
    override fun invoke() {
        binding.loadingView.hideLoading(
            binding.userResidenceWebView
        )
    }
}
