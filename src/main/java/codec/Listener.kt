/*
 * Single-method callback interface that hands each event a LogSink.
 */
package codec

fun interface Listener {
    fun onEvent(sink: LogSink)

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
