/*
 * Connects the Activity Result API to file chooser requests. createIntent records the request's
 * code and returns the request's intent unchanged. parseResult then pairs the returned result code
 * and data with that recorded code.
 */
package filechooser

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import chooser.FileChooser

/**
 * Launches a file chooser request's intent and returns its result with the request code, for
 * MainActivity.handleFileChooserResult.
 */
class FileChooserContract(val fragment: Fragment) :
    ActivityResultContract<FileChooser.Request, FileChooserContract.ContractInfo>() {

    data class ContractInfo(val resultCode: Int, val requestCode: Int, val data: Intent?)

    /**
     * Holds the code from the most recent createIntent call. parseResult reports this value, so it
     * depends on createIntent having run for the same launch.
     */
    private var requestCode = 0

    override fun createIntent(context: Context, input: FileChooser.Request): Intent {
        requestCode = input.requestCode
        return input.intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ContractInfo =
        ContractInfo(resultCode, requestCode, intent)
}
