/*
 * Sends debug and error messages, with optional format arguments, to an optional Apollo Logger,
 * tagged with an android.util.Log priority.
 */
package codec

import android.util.Log
import com.apollographql.apollo.Logger

class ApolloLogger {
    val sink: Logger? = null
    fun debug(message: String, vararg something: Any?) {
        log(Log.DEBUG, message, null, *something)
    }

    fun error(message: String, vararg something: Any?) {
        log(Log.ERROR, message, null, *something)
    }

    fun error(error: Throwable, message: String, vararg something: Any?) {
        log(Log.ERROR, message, error, *something)
    }

    /**
     * Nothing is forwarded while sink is null. The error overloads differ only in whether a
     * Throwable goes with the message.
     */
    fun log(logLevel: Int, message: String, error: Throwable?, vararg something: Any?) {
        // The local copy lets the null check smart-cast the property.
        val sink = sink
        if (sink != null) {
            sink.log(logLevel, message, error, *(something as Array<out Any>))
        }
    }
}
