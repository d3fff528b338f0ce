/*
 * Print adapter that hands an existing file to the print framework unchanged. Layout reports fixed
 * document info and a changed layout. The framework then asks for output, and the file's bytes are
 * copied into the destination descriptor.
 */
package app.repository

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FilePrintAdapter(val file: File) : PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        signal: CancellationSignal?,
        callback: PrintDocumentAdapter.LayoutResultCallback?,
        extras: Bundle?
    ) {
        // A cancelled layout reports cancellation and builds no document info.
        if (signal != null && signal.isCanceled()) {
            callback?.onLayoutCancelled()
        } else {
            val documentBuilder: PrintDocumentInfo.Builder = PrintDocumentInfo.Builder("file_name")
            val builder: PrintDocumentInfo.Builder = documentBuilder.setContentType(0)
            val documentInfo: PrintDocumentInfo = builder.build()
            // Passing true marks the layout as changed, so the framework goes on to request a
            // write.
            callback?.onLayoutFinished(documentInfo, true)
        }
    }

    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor?,
        signal: CancellationSignal?,
        callback: PrintDocumentAdapter.WriteResultCallback?
    ) {
        val fis = FileInputStream(file)
        val fos = FileOutputStream(destination?.fileDescriptor)
        val byteArray = ByteArray(16384)
        // read returns -1 at end of file, which ends the loop. The requested page ranges are not
        // consulted, and the whole file is written.
        while (true) {
            val bytesRead = fis.read(byteArray)
            if (bytesRead > 0) {
                fos.write(byteArray, 0, bytesRead)
            } else {
                break
            }
        }
        fis.close()
        val allPages = arrayOf(PageRange.ALL_PAGES)
        callback?.onWriteFinished(allPages)
    }
}
