package app.user.web

import no.talvevex.vibbo.databinding.UserResidenceFragmentBinding as ResidenceBinding

class ShowResidenceLoading(
    private val binding: ResidenceBinding,
) : () -> Unit {
    /**
     * Hides the residence web view and starts the loading animation over it.
     */
    override fun invoke() {
        binding.loadingView.showLoading(
            binding.userResidenceWebView
        )
    }
}
