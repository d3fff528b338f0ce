/*
 * An activity result contract that launches a content picker for any image type and returns the
 * chosen item's URI as a string, or null.
 */
package app.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ImagePickerContract : ActivityResultContract<Int, String?>() {

    override fun createIntent(context: Context, input: Int): Intent {
        when {
            // Input 101 is the only accepted input; any other value throws before anything is
            // launched.
            input == 101 -> {
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.type = "image/*"
                contentSelectionIntent.putExtra("return-data", true)
                return contentSelectionIntent
            }
            else -> throw Exception("Unsupported intent")
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Any result code other than RESULT_OK gives null, and an OK result without an intent or
        // data also gives null.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.dataString
        } else {
            null
        }
    }
}
