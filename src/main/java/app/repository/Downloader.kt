/*
 * Saves a URL into the app's external downloads folder through DownloadManager, sending the stored
 * cookie and an app/version/SDK header. The returned id keys a callback in
 * DownloadCompletionReceiver. When the receiver reports success, that callback either prints the
 * file with FilePrintAdapter or opens it in a viewer through a FileProvider URI under the given
 * authority.
 */
package app.repository

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.print.PrintManager
import androidx.core.content.FileProvider
import app.logging.Logger
import app.settings.PrefsStore
import no.talvevex.vibbo.R
import java.io.File

class Downloader(val appVersion: String, val authority: String, val receiver: DownloadCompletionReceiver, val store: PrefsStore) {

    fun enqueueDownload(context: Context, name: String, url: String, toPrint: Boolean) {
        Logger.debug("SANITY CHECK document name = " + name)
        val directory = File(context.getExternalFilesDir(null), "downloads")
        val file = File(directory, name)
        // A name such as "../x.pdf" would place the file outside downloads, so it is rejected
        // before any request is queued.
        if (!isInsideDirectory(directory, file)) {
            Logger.warn("Document name resolves outside downloads folder: " + name)
            return
        }
        val request = DownloadManager.Request(Uri.parse(url))
            .addRequestHeader("Cookie", store.cookie)
            .addRequestHeader("X-App", "app/Android/" + appVersion + "/" + Build.VERSION.SDK_INT)
            .setTitle(name)
            .setDescription("Downloading")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(file))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = downloadManager.enqueue(request)
        // Runs once the receiver sees the download finish successfully
        receiver.callbacks[id] = {
            if (toPrint) {
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val jobName = context.getString(R.string.app_name)
                printManager.print(jobName, FilePrintAdapter(file), null)
            } else {
                val uri = FileProvider.getUriForFile(context, authority, file)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    Logger.error(e)
                }
            }
        }
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        // The trailing separator keeps a sibling such as downloads2/a.pdf from matching the
        // downloads/ prefix.
        val basePath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }
}
