/*
 * Sets out how named values are written, each paired with a ResponseField; beginArray and endArray
 * bracket array contents, and writeTypedOptionalName accepts null Variables.
 */
package codec

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.Operation

interface JsonWriter<R> {
    fun writeValue(value: Any?)

    fun writeInt(value: Int)

    fun beginArray()

    fun endArray()

    fun writeName(name: ResponseField, value: R)

    fun writeList(values: List<*>)

    fun writeOptionalName(name: ResponseField, opt: R)

    fun writeTypedName(name: ResponseField, tpe: Operation.Variables)

    fun writeTypedOptionalName(name: ResponseField, arg: Operation.Variables?)
}
