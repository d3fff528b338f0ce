/*
 * Sets out how values are read: each read is keyed by a ResponseField, scalar reads return
 * nullable results, and objects, lists and optional values are read by passing a block.
 */
package codec

import com.apollographql.apollo.api.ResponseField

interface JsonReader {
    fun <T> readObject(name: ResponseField, block: Function1<JsonReader,T>): T

    fun <T> readToken(field: ResponseField.CustomTypeField): T

    fun readInt(name: ResponseField): Int?

    fun readString(name: ResponseField): String?

    fun <T> readList(name: ResponseField, block: Function1<Scope,T>): List<T>

    fun readBoolean(name: ResponseField): Boolean?

    fun <T> readOptional(name: ResponseField, block: Function1<JsonReader,T>): T

    /**
     * readList's blocks receive a Scope, whose read gives them a JsonReader.
     */
    interface Scope {
        fun label(): String

        fun <T> read(block: Function1<JsonReader,T>): T
    }

    /**
     * ValueAdapter and Marker have no members and only mark types.
     */
    interface ValueAdapter<T>

    interface Marker<T>
}
