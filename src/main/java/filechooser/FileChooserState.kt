package filechooser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.core.content.FileProvider
import java.io.File

/**
 * The file selector shared by the web screens: the page's pending file callback, the launch
 * callback per request code and the camera output URI per request code.
 */
class FileChooserState(private val context: Context? = null) {
    /**
     * Launchers keyed by request code; a setup call whose code has no entry launches nothing.
     */
    val callbacks: MutableMap<Int, (Intent, Int) -> Unit> = mutableMapOf()
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    val uris: MutableMap<Int, Uri> = mutableMapOf()

    /** Image picker with the camera offered next to it. */
    fun setupIntent(requestCode: Int) {
        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without a context the camera intent gets no output URI and uris gets no entry.
        context?.let {
            // One cache file per request code, so a repeat request with the same code reuses the
            // same file.
            val file = File(it.cacheDir, "camera_$requestCode.jpg")
            // The authority must match the FileProvider declared for this package.
            val uri = FileProvider.getUriForFile(it, it.packageName + ".fileprovider", file)
            uris[requestCode] = uri
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // The camera app can write the photo only with this grant on the URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(contentIntent, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        callbacks[requestCode]?.invoke(chooser, requestCode)
    }

    /** Any file. */
    fun setupIntentAll(requestCode: Int) {
        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        callbacks[requestCode]?.invoke(Intent.createChooser(contentIntent, null), requestCode)
    }
}
