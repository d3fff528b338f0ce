/*
 * Turns the stream of events sent from the web page into effects for the app. Collecting this flow
 * collects upstream through a DispatchCollector. That collector maps each event to exactly one
 * effect as it arrives and emits it downstream, so the mapping runs on the collecting coroutine
 * and keeps upstream order. Navigation events are resolved through the router, and notification
 * checks query the system at mapping time. The remaining events just copy their field across.
 */
package webview

import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Logger

/** transforms events emitted from JavaScript -> Kt objects **/
class JsInterfaceDispatcher(
    private val upstream: Flow<Event>,
    private val router: RouterHolder
) : Flow<Effect> {
    override suspend fun collect(collector: FlowCollector<Effect>) {
        upstream.collect(DispatchCollector(collector, router))
    }

    private class DispatchCollector(
        private val collector: FlowCollector<Effect>,
        private val router: RouterHolder
    ) : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            // The when is used as an expression without an else branch, so its branches must cover
            // every Event subtype. Adding a new event type needs a new branch here.
            val effect = when (value) {
                is NavigateStartEvent -> {
                    val (url) = value
                    Logger.log("SANITY CHECK getRedirection")
                    // The URL is resolved into a Redirection while the event is being dispatched,
                    // not when JavaScript sent it.
                    NavigateStartEffect(router.router.resolveRedirection(url))
                }
                is CheckNotificationStatusEvent -> {
                    val (context) = value
                    // The setting is read when the event is collected, so the result reflects the
                    // state at that moment, not at the time of the JavaScript call.
                    val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                    CheckNotificationStatusEffect(enabled)
                }
                is PopBackStackEvent -> {
                    val (reload) = value
                    PopBackStackEffect(reload)
                }
                is ShareUrlEvent -> {
                    val (url) = value
                    ShareUrlEffect(url)
                }
                is ModalToggledEvent -> {
                    val (modalIsShown) = value
                    ModalToggledEffect(modalIsShown)
                }
                is PrintEvent -> {
                    val (url) = value
                    PrintEffect(url)
                }
            }
            // Each effect is emitted before the next upstream event is handled, which applies
            // backpressure to the source.
            collector.emit(effect)
        }
    }
}
