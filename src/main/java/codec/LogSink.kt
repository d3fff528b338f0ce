/*
 * Sets out logging of a ScalarType with a tag, string tags, and listener registration.
 */
package codec

import com.apollographql.apollo.api.ScalarType

interface LogSink {
    fun log(scalarType: ScalarType, tag: Any?)

    fun setTag(key: String, value: String)

    fun addListener(listener: Listener)
}
