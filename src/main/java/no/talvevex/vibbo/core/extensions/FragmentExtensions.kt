/*
 * Turns one-shot web view effects into Android actions for a fragment. handleOneTimeEvent marks
 * the event consumed through consumeEvent, then handleEffect dispatches on the effect type to
 * navigation, notification settings, sharing or a download. Null and unrecognised effects do
 * nothing. addOnDestroyAction attaches cleanup work to the fragment's view lifecycle.
 */
package no.talvevex.vibbo.core.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import webview.Effect
import webview.CheckNotificationStatusEffect
import webview.ModalToggledEffect
import webview.NavigateStartEffect
import webview.PopBackStackEffect
import webview.PrintEffect
import webview.ShareUrlEffect
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import app.webview.Event

/**
 * Yields the content at most once per event: the first call flips consumed and returns content,
 * while later calls and a null event return null, so repeated deliveries of the same event are
 * ignored.
 */
fun <T> consumeEvent(event: Event<T>?): T? {
    if (event == null || event.consumed) {
        return null
    }
    event.consumed = true

    return event.content
}

fun Fragment.handleOneTimeEvent(event: Event<Effect>?) {
    handleEffect(consumeEvent(event))
}

fun Fragment.handleEffect(effect: Effect?) {
    // ModalToggledEffect needs no fragment-side action, so it falls through to Unit like null and
    // unknown effects.
    when (effect) {
        is NavigateStartEffect -> findNavController().navigate(
            effect.navigationOption.fragmentId,
            effect.navigationOption.bundle,
            null
        )
        is CheckNotificationStatusEffect -> context?.let { context -> openAppSettings(context) }
        is PopBackStackEffect -> findNavController().navigateUp()
        is ModalToggledEffect -> Unit
        is ShareUrlEffect -> shareWithOthers(effect.url)
        is PrintEffect -> printDocument(effect.url)
        null -> Unit
        else -> Unit
    }
}

// Opens the app's notification settings
private fun openAppSettings(context: Context) {
    val intent = Intent()
        .apply {
            // The package name is put under two different extra keys, alongside the uid, so the
            // settings screen can read whichever key it expects.
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("app_package", context.packageName)
            putExtra("app_uid", context.applicationInfo?.uid)
            putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        }
    context.startActivity(intent)
}

private fun Fragment.shareWithOthers(url: String?) {
    context?.let { context ->
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.share)
        )

        // The url parameter is sent as the shared body text, while the subject line is always
        // the fixed share string.
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        // createChooser makes the system show an app picker every time, titled with the same share
        // string as the subject.
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(R.string.share)
            )
        )
    }
}

// Downloads the document, then prints it through FilePrintAdapter when the download completes
private fun Fragment.printDocument(url: String?) {
    // Each early return drops the effect silently: no attached context, a null url, or no usable
    // file name.
    val context = context ?: return
    val uri = Uri.parse(url ?: return)
    // For a url whose path ends in Annual Report.pdf and whose name query is My File.pdf, the name
    // becomes My_File.pdf; without the name parameter it falls back to Annual_Report.pdf.
    val name = (uri.getQueryParameter("name") ?: uri.lastPathSegment ?: return).replace(" ", "_")
    (context.applicationContext as Vibbo).appComponent.downloaderProvider.get()
        .enqueueDownload(context, name, url, true)
}

fun Fragment.addOnDestroyAction(action: () -> Unit) {
    // The view lifecycle owner must be initialized before its lifecycle is observed
    val lifecycleOwner = viewLifecycleOwner
    // The observer sits on the view lifecycle, so action runs when the view is destroyed rather
    // than the fragment, and each call adds a separate observer.
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {}

        override fun onStart(owner: LifecycleOwner) {}

        override fun onResume(owner: LifecycleOwner) {}

        override fun onPause(owner: LifecycleOwner) {}

        override fun onStop(owner: LifecycleOwner) {}

        override fun onDestroy(owner: LifecycleOwner) {
            action()
        }
    })
}
