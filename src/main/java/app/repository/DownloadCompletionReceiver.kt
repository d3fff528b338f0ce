package app.repository

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.logging.Logger
import no.talvevex.vibbo.R

/**
 * Runs the callback registered for a download id once DownloadManager reports that download
 * finished.
 */
class DownloadCompletionReceiver: BroadcastReceiver() {

    /**
     * One entry per pending download; entries are removed after success but stay after failure.
     */
    val callbacks: MutableMap<Long, () -> Unit> = mutableMapOf()

    override fun onReceive(context: Context?, intent: Intent?) {
        val systemService = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var bool = true
        // Missing extra yields -1, which matches no download, so the query finds no row.
        val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // Polls the download until it reports success or failure
        while (bool) {
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            val cursor = systemService.query(query)
            try {
                if (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val i = cursor.getInt(columnIndex)
                    // Only success runs the callback; failure shows a toast and stops polling.
                    if (i != DownloadManager.STATUS_FAILED) {
                        if (i == DownloadManager.STATUS_SUCCESSFUL) {
                            bool = false
                            callbacks[downloadId]?.invoke()
                            callbacks.remove(downloadId)
                        }
                    } else {
                        bool = false
                        context?.let {
                            val str: String = it.getString(R.string.file_download_failed)
                            val i2 = 1
                            // Duration 1 is a long toast.
                            val toast = Toast.makeText(it, str, i2)
                            toast.show()
                        }
                    }
                }
                // A removed or unknown download has no row: stop polling instead of spinning.
                else bool = false
            } catch (e: Exception) {
                // A query error is logged and polling continues.
                Logger.warn("exc: " + e)
            } finally {
                cursor.close()
            }

        }
    }
}
