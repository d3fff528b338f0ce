/*
 * Broadcast receiver that, when a download-finished broadcast arrives, queries DownloadManager by
 * the broadcast's id until the status is successful or failed. Callbacks that Downloader
 * registered under the enqueue id run once on success and are then dropped. On failure a toast is
 * shown instead.
 */
package app.repository

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.logging.Logger
import no.talvevex.vibbo.R

class DownloadCompletionReceiver: BroadcastReceiver() {

    /**
     * Keyed by DownloadManager id. Downloader fills it right after enqueueing, and an entry is
     * removed only after its callback has run.
     */
    val callbacks: MutableMap<Long, () -> Unit> = mutableMapOf()

    override fun onReceive(context: Context?, intent: Intent?) {
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var polling = true
        val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // Polls the download until it reports success or failure
        while (polling) {
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            val cursor = downloadManager.query(query)
            try {
                if (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(columnIndex)
                    // Pending, running or paused statuses fall through with polling still true, so
                    // the query repeats on the next pass.
                    if (status != DownloadManager.STATUS_FAILED) {
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            polling = false
                            callbacks[downloadId]?.invoke()
                            callbacks.remove(downloadId)
                        }
                    } else {
                        polling = false
                        context?.let {
                            Toast.makeText(it, it.getString(R.string.file_download_failed), Toast.LENGTH_LONG).show()
                        }
                    }
                }
                // A removed or unknown download has no row: stop polling instead of spinning.
                else polling = false
            } catch (e: Exception) {
                // An exception leaves polling unchanged, so the next pass queries again.
                Logger.warn("exc: " + e)
            } finally {
                cursor.close()
            }

        }
    }
}
