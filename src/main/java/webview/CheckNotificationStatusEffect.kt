/*
 * Effect that reports whether notifications are enabled, in answer to a
 * CheckNotificationStatusEvent.
 */
package webview

data class CheckNotificationStatusEffect(
    val areNotificationsEnabled: Boolean
) : Effect()
