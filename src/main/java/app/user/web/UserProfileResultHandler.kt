/*
 * Callable that takes an intent and launches the profile fragment's file chooser with a request
 * carrying a fixed code, the fragment's file selector and the intent.
 */
package app.user.web

import android.content.Intent
import chooser.FileChooser
import no.talvevex.vibbo.feature.user.UserProfileFragment

class UserProfileResultHandler(
    private val fragment: UserProfileFragment,
) : ((Intent, Int) -> Unit) {
    override fun invoke(intent: Intent, id: Int) {
        fragment.fileChooserLauncher.launch(
            FileChooser.Request(
                100,
                fragment.fileSelector,
                intent
            )
        )
    }
}
