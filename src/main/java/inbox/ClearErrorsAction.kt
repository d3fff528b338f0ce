package inbox

import no.talvevex.vibbo.databinding.MessagesFragmentBinding

class ClearErrorsAction(
    private val binding: MessagesFragmentBinding
) : () -> Unit {
    /**
     * Clears the loading state when a page finished: the refresh indicator and the loader.
     */
    override fun invoke() {
        // Ends a swipe refresh too, not only the first load.
        binding.swiperefresh.isRefreshing = false
        binding.loadingView.hideLoading(binding.messagesWebView)
    }
}
