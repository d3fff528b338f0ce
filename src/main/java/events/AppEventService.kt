package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide events from the WebView clients; MainActivity collects them and opens the image screen.
 */
class AppEventService {
    /**
     * No replay: an event emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<ImageUrlEvent>()
    val events: SharedFlow<ImageUrlEvent> = mutableEvents

    suspend fun emit(event: ImageUrlEvent) {
        mutableEvents.emit(event)
    }
}
