/*
 * Routes four unrelated callback interfaces through one class: target holds the object each call
 * works on, and type picks a branch inside onActivityResult and apply. run hands a Sentry tracer
 * and scope to the scope's transaction. onChanged folds a web view effect into WebViewState live
 * data. onActivityResult forwards a file chooser result to the fragment's MainActivity. apply with
 * type 0 POSTs a gzip-compressed JSON body and turns the HTTP outcome into a
 * CctTransportBackend.Response; with any other type it groups cursor rows into a map of sets. Each
 * method casts target to the type it needs, so a handler used through the wrong interface throws
 * ClassCastException.
 */
package app.callbacks

import android.database.Cursor

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.SentryTracer

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import com.google.android.datatransport.cct.internal.LogResponse
import com.google.firebase.encoders.EncodingException

import filechooser.FileChooserContract

import jsonencoders.JsonEncoder

import app.logging.Logger

import no.talvevex.vibbo.feature.administerresidents.AdministerResidentsFragment
import no.talvevex.vibbo.feature.news.NewsFragment
import no.talvevex.vibbo.feature.notifications.NotificationSettingsFragment
import no.talvevex.vibbo.main.MainActivity

import persistence.CursorMapper
import persistence.FragmentCallback
import persistence.SqliteEventStore

import webview.Effect
import webview.ModalToggledEffect

import app.webview.Event
import app.webview.WebViewState

/**
 * Shared callback; [type] selects the behaviour used by the invoked interface method.
 */
class ActionHandler(val target: Any?, val type: Int) : SqliteEventStore.Function<Any?, Any?>, ScopeCallback, Observer<Any?>, ActivityResultCallback<FileChooserContract.ContractInfo> {
    /**
     * Ignores type; target must be a SentryTracer, which is wrapped with the scope and 0 into a
     * FragmentCallback and passed to withTransaction.
     */
    override fun run(scope: IScope) {
        val tracer: SentryTracer = this.target as SentryTracer
        scope.withTransaction(FragmentCallback(tracer, scope, 0))
    }

    /**
     * Ignores type; target must be the MediatorLiveData<WebViewState> and value an Effect. If the
     * live data holds null, copy is skipped and null is written back. modalIsShown becomes true
     * only for a ModalToggledEffect whose own flag is true; any other effect resets it to false.
     */
    override fun onChanged(value: Any?) {
        val liveData = this.target as MediatorLiveData<WebViewState>
        val effect = value as Effect

        liveData.value =  liveData.value?.copy(
            event = Event(effect),
            modalIsShown = effect is ModalToggledEffect && effect.modalIsShown
        )
    }

    /**
     * Types 4, 5 and 6 select the fragment class, and every other type (UserProfileFragment,
     * UserResidenceFragment, ...) is taken as any Fragment. The fragment must be attached to a MainActivity when the result
     * arrives, or the cast fails.
     */
    override fun onActivityResult(result: FileChooserContract.ContractInfo) {
        if (type == 4) {
            val fragment = this.target as AdministerResidentsFragment
            (fragment.activity as MainActivity).handleFileChooserResult(result)
            return
        }
        if (type == 5) {
            val fragment = this.target as NewsFragment
            (fragment.activity as MainActivity).handleFileChooserResult(result)
            return
        }
        if (type == 6) {
            val fragment = this.target as NotificationSettingsFragment
            (fragment.activity as MainActivity).handleFileChooserResult(result)
            return
        }
        // Fallback for every type other than 4, 5 and 6, including 0.
        val fragment = this.target as Fragment
        (fragment.activity as MainActivity).handleFileChooserResult(result)
    }

    /**
     * Type 0 makes a network request from a CctTransportBackend.Request; every other type treats
     * input as a Cursor and fills the target map, returning null.
     */
    override fun apply(input: Any?): Any? {
        if (type == 0) {
            val backend = this.target as CctTransportBackend
            val request = input as CctTransportBackend.Request
            Logger.debug("CctTransportBackend", "Making request to: %s", request.url)
            val httpURLConnection = request.url.openConnection() as HttpURLConnection
            // Connecting may take up to 30 seconds, while the read timeout comes from the backend.
            httpURLConnection.connectTimeout = 30000
            httpURLConnection.readTimeout = backend.readTimeout
            httpURLConnection.doOutput = true
            // Redirects are not followed here; 301, 302 and 307 are handed back with their
            // Location so the caller can decide whether to retry.
            httpURLConnection.instanceFollowRedirects = false
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"))
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
            httpURLConnection.setRequestProperty("Content-Type", "application/json")
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
            val encApikey = request.apiKey
            // The API key header is sent only when the request carries one.
            if (encApikey != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", encApikey)
            }
            try {
                // The body is gzip-compressed to match the Content-Encoding header; the nested use
                // blocks close the gzip stream first, then the connection's output stream.
                httpURLConnection.outputStream.use { outputStream ->
                    GZIPOutputStream(outputStream).use { gzipStream ->
                        val dataEncoder = backend.dataEncoder
                        val body = request.body
                        val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                        val config = dataEncoder.config
                        val jsonEncoder = JsonEncoder(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
                        jsonEncoder.encode(body)
                        jsonEncoder.finish()
                        // The BufferedWriter is never closed itself, so this flush is what pushes
                        // the buffered JSON into the gzip stream before it is closed.
                        jsonEncoder.jsonWriter.flush()
                    }
                }
            } catch (e: java.net.ConnectException) {
                // Both connection failures are IOException subclasses, so they must be caught
                // before the general IOException branch; they map to 500 with no redirect and zero
                // wait.
                Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return CctTransportBackend.Response(500, null, 0L)
            } catch (e: java.net.UnknownHostException) {
                Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return CctTransportBackend.Response(500, null, 0L)
            } catch (e: EncodingException) {
                Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return CctTransportBackend.Response(400, null, 0L)
            } catch (e: IOException) {
                // Any other I/O failure while writing the body is reported as 400, the same as an
                // encoding failure.
                Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return CctTransportBackend.Response(400, null, 0L)
            }
            // Reading the status is not inside the try block, so an IOException here propagates to
            // the caller.
            val responseCode = httpURLConnection.responseCode
            Logger.info("Status Code: " + responseCode)
            Logger.info("Content-Type: " + httpURLConnection.getHeaderField("Content-Type"))
            Logger.info("Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"))
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                val loc = httpURLConnection.getHeaderField("Location")
                return CctTransportBackend.Response(responseCode, URL(loc), 0L)
            }
            // Any other non-200 status returns without reading the body, with zero wait.
            if (responseCode != 200) {
                return CctTransportBackend.Response(responseCode, null, 0L)
            }
            httpURLConnection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
                stream.use { decodedStream ->
                    val duration = LogResponse.fromJson(BufferedReader(InputStreamReader(decodedStream))).nextRequestWaitMillis
                    return CctTransportBackend.Response(responseCode, null, duration)
                }
            }
        }
        // Column 0 is the key and columns 1 and 2 form each pair. Rows (7, a, b), (7, c, d) and
        // (9, e, f) give 7 mapped to a set of two pairs and 9 mapped to a set of one pair. The
        // cursor is read from its current position and is not closed here.
        val map = this.target as MutableMap<Long, MutableSet<CursorMapper.Pair>?>
        val cursor = input as Cursor
        while (true) {
            if (cursor.moveToNext()) {
                val id: Long = cursor.getLong(0)
                // A missing key or one mapped to null gets a fresh set, so later rows with the
                // same id add to that set.
                var pairs = map.get(id)
                if (pairs == null) {
                    pairs = HashSet()
                    map[id] = pairs
                }
                pairs.add(CursorMapper.Pair(cursor.getString(1), cursor.getString(2)))
            } else break
        }
        return null
    }
}
