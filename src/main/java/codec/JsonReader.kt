package codec

import com.apollographql.apollo.api.ResponseField as JsonName
import kotlin.Function1 as Transform

interface JsonReader {
    fun <T> readObject(name: JsonName, block: Transform<JsonReader,T>): T

    fun <T> readToken(token: JsonName.CustomTypeField): T

    /**
     * Null is the way to report a missing or non-integer value for this name.
     */
    fun readInt(name: JsonName): Int?

    fun readString(name: JsonName): String?

    fun <T> readList(name: JsonName, block: Transform<Scope,T>): List<T>

    fun readBoolean(name: JsonName): Boolean?

    fun <T> readOptional(name: JsonName, block: Transform<JsonReader,T>): T

    /**
     * Handle for one list element, passed to the readList block; read decodes that element.
     */
    interface Scope {
        fun label(): String

        fun <T> read(block: Transform<JsonReader,T>): T
    }

    interface ValueAdapter<T>

    interface Marker<T>
}
