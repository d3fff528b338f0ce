/*
 * Callable that takes an intent and a request id and launches the fragment's file chooser with a
 * request built from that id, the fragment's file selector and the intent.
 */
package app.user.web

import android.content.Intent
import chooser.FileChooser
import no.talvevex.vibbo.feature.user.UserResidenceFragment

class ResidenceResultHandler(
    private val fragment: UserResidenceFragment,
) : ((Intent, Int) -> Unit) {
    override fun invoke(intent: Intent, id: Int) {
        fragment.fileChooserLauncher.launch(
            FileChooser.Request(
                id,
                fragment.fileSelector,
                intent
            )
        )
    }
}
