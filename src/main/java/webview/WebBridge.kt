/*
 * Bridge object exposed to the web page's JavaScript under the name nativeBridge. Each
 * @JavascriptInterface method either answers directly or pushes an Event into a channel. eventFlow
 * exposes that channel so that a collector such as JsInterfaceDispatcher can turn the events into
 * effects. Every send uses trySend, so a JavaScript call never waits on Kotlin code. Two actions
 * bypass the channel and work on the context directly: opening the unlock app and restarting to
 * login.
 */
package webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.core.app.NotificationManagerCompat
import app.metrics.AppHelper
import app.settings.PreferenceStore
import dialogs.UnlockAppDialogFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import app.logging.Logger
import no.talvevex.vibbo.Vibbo
import kotlin.system.exitProcess

class WebBridge(applicationContext: Context) {

    private val context: Context = applicationContext

    @Suppress("EnumEntryName")
    enum class PushStatus { NOT_ALLOWED, ALLOWED }

    val name = "nativeBridge"

    /**
     * The default channel has no buffer. trySend therefore succeeds only while a collector is
     * suspended waiting for an element; otherwise the event is dropped and the JavaScript call
     * still returns.
     */
    private val channel = Channel<Event>()
    /**
     * receiveAsFlow shares the single channel, so each event reaches only one collector even when
     * several are collecting.
     */
    val eventFlow = channel.receiveAsFlow()

    @JavascriptInterface
    fun version(): String = "Android/1.2"

    /**
     * .let {} discards the trySend result, so JavaScript gets no return value.
     */
    @JavascriptInterface fun popViewController(reload: Boolean) = channel.trySend(PopBackStackEvent(reload)).let {}

    @JavascriptInterface
    fun shareUrl(url: String) = channel.trySend(ShareUrlEvent(url)).let { true }

    @JavascriptInterface
    fun navigateStart(url: String): Boolean {
        Logger.log("SANITY CHECK navigateStart $url")
        channel.trySend(NavigateStartEvent(url))
        return true
    }

    @JavascriptInterface
    fun navigateStart(url: String, z: Boolean): Boolean {
        Logger.log("SANITY CHECK navigateStart 2 $url")
        channel.trySend(NavigateStartEvent(url))
        return true
    }

    @JavascriptInterface
    fun print(url: String) = channel.trySend(PrintEvent(url)).let {}

    @JavascriptInterface
    fun modalToggled(modalIsShown: Boolean) = channel.trySend(ModalToggledEvent(modalIsShown)).let {}

    /**
     * This does not ask the user for permission. It only sends an event whose effect reports the
     * current notification status.
     */
    @JavascriptInterface
    fun askForPushPermission() = channel.trySend(CheckNotificationStatusEvent(context)).let {}

    /**
     * Returns the enum name, "ALLOWED" or "NOT_ALLOWED", as a string for JavaScript.
     */
    @JavascriptInterface
    fun pushAllowed(): String =
        (if (NotificationManagerCompat.from(context).areNotificationsEnabled())
            PushStatus.ALLOWED else PushStatus.NOT_ALLOWED).toString()

    @JavascriptInterface
    fun openSmartLockApp() {
        Log.e("openSmartLockApp", "openSmartLockApp clicked")
        val preferenceStore = PreferenceStore(context)
        // The first call shows the unlock dialog and records that in preferences. Every later call
        // opens the download link instead.
        if (preferenceStore.isUnlockDialogDisplayed) {
            val openAppIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://unlocapp.page.link/download")
            )
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(openAppIntent)
        } else {
            UnlockAppDialogFragment().apply {
                show(
                    Vibbo.fragmentManager,
                    ""
                )
            }
            // Setting the flag after show() means the dialog branch runs only until this apply has
            // been stored.
            val editor = preferenceStore.preferences.edit()
            editor.putBoolean("isUnlockDialogDisplayed", true)
            editor.apply()
        }
    }

    @JavascriptInterface
    fun returnToLogin() {
        // The caches are cleared first because exitProcess below ends the process, and nothing
        // after it runs.
        AppHelper.clearAppCache(context)
        AppHelper.clearWebViewCache(null)

        with(context.packageManager) {
            // makeRestartActivityTask builds an intent that clears the task and starts the
            // resolved launcher component as its root.
            val restartIntent = Intent.makeRestartActivityTask(
                // try to find a "launch intent" for the given package
                getLaunchIntentForPackage(context.packageName)
                    ?.component // try to identify (resolve) the class name
            )
            context.startActivity(restartIntent)
            // Terminates the current process right after the restart activity is requested.
            exitProcess(0)
        }
    }

    /**
     * After this call, every trySend fails and the collectors of eventFlow complete.
     */
    fun closeChannel() {
        channel.close()
    }
}
