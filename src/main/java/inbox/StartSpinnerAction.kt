package inbox

import no.talvevex.vibbo.databinding.MessagesFragmentBinding

class StartSpinnerAction(
    private val binding: MessagesFragmentBinding
) : () -> Unit {
    /**
     * Hides the messages web view and starts the loading animation over it when a page starts.
     */
    override fun invoke() {
        // The matching hide is ClearErrorsAction, run when the page finishes.
        binding.loadingView.showLoading(binding.messagesWebView)
    }
}
