package codec

import com.apollographql.apollo.api.ResponseField as JsonName
import com.apollographql.apollo.api.Operation as JsonValue

/**
 * Writes values, arrays and named fields; the R type parameter sets what named values accept.
 */
interface JsonWriter<R> {
    fun writeValue(value: Any?)

    fun writeInt(value: Int)

    fun beginArray()

    fun endArray()

    fun writeName(name: JsonName, value: R)

    fun writeList(values: List<*>)

    fun writeOptionalName(name: JsonName, opt: R)

    fun writeTypedName(name: JsonName, tpe: JsonValue.Variables)

    /**
     * Takes a nullable argument, unlike writeTypedName, so an absent value can be passed.
     */
    fun writeTypedOptionalName(name: JsonName, arg: JsonValue.Variables?)
}
