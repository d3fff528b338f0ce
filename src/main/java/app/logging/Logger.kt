/*
 * Sends all app logging to android.util.Log under one fixed tag. The log, logInfo, logWarning and
 * logError aliases only forward to debug, info, warn or error, and @JvmStatic lets Java callers
 * reach each one as a static method.
 */
package app.logging

import android.util.Log

/**
 * The app's one logger; every message goes to logcat under the "Vibbo" tag.
 */
object Logger {
    private const val TAG = "Vibbo"

    @JvmStatic fun log(message: String?) = debug(message)
    @JvmStatic fun log(throwable: Throwable) = error(throwable)
    /**
     * A null message is logged as the text "null", because toString on a nullable value gives
     * that.
     */
    @JvmStatic fun debug(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun info(message: String?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun warn(message: String?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun error(message: String?) { Log.e(TAG, message.toString()) }
    @JvmStatic fun error(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    @JvmStatic fun debug(tag: String, format: String, arg: Any?) = debug("$tag: " + String.format(format, arg))
    /**
     * The caller's tag only prefixes the message; the logcat tag stays "Vibbo".
     */
    @JvmStatic fun error(tag: String, message: String, throwable: Throwable) { Log.e(TAG, "$tag: $message", throwable) }
    @JvmStatic fun logInfo(message: String?) = info(message)
    @JvmStatic fun logWarning(message: String?) = warn(message)
    @JvmStatic fun logError(throwable: Throwable) = error(throwable)
}
