package inbox

import android.content.Intent
import chooser.FileChooser
import no.talvevex.vibbo.feature.messages.MessagesFragment

class OpenFileChooserAction(
    private val fragment: MessagesFragment,
) : ((Intent, Int) -> Unit) {
    /**
     * Starts the fragment's file chooser with the given request code, its file selector and the
     * intent.
     */
    override fun invoke(intent: Intent, requestCode: Int) {
        // The request code goes with the request so the contract can return it with the result.
        fragment.fileChooserLauncher.launch(FileChooser.Request(requestCode, fragment.fileSelector, intent))
    }
}
