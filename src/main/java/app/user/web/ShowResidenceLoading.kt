package app.user.web

import fragmentbinding.ResidenceBinding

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
