package inbox

import no.talvevex.vibbo.databinding.MessagesFragmentBinding
import no.talvevex.vibbo.feature.messages.MessagesFragment

class DestroyViewAction(
    private val binding: MessagesFragmentBinding,
    private val fragment: MessagesFragment
) : () -> Unit {
    /**
     * Removes the fragment's JavaScript bridge from the messages web view of the destroyed view.
     */
    override fun invoke() {
        // Detaches the bridge so the page can no longer call into the destroyed fragment.
        binding.messagesWebView.removeJavascriptInterface(fragment.jsInterface.name)
    }
}
