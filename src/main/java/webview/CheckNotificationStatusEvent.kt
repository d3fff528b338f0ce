/*
 * Event that asks for the notification status and carries the Context needed to query it.
 */
package webview

import android.content.Context

data class CheckNotificationStatusEvent(
    val context: Context
) : Event()
