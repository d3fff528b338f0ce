package codec

import com.apollographql.apollo.api.ScalarType as LogEvent

/**
 * Receives log events with an optional tag, key/value tags, and listeners.
 */
interface LogSink {
    fun log(event: LogEvent, tag: Any?)

    fun setTag(key: String, value: String)

    fun addListener(listener: Listener)
}
