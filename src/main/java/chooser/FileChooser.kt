package chooser

import android.content.Intent
import filechooser.FileChooserState

/**
 * Input of the file-chooser contract: the chooser's request code, the selector holding its
 * callbacks, and the intent to launch.
 */
class FileChooser {
    /**
     * As a data class, its equals, hashCode and copy cover all three fields.
     */
    data class Request(
        val requestCode: Int,
        val fileSelector: FileChooserState,
        val intent: Intent
    )
}
