package codec

import com.apollographql.apollo.api.ResponseField as JsonName

/**
 * Decodes one value of type T from a reader of type R, keyed by the given JsonName.
 */
interface Decoder<R> {
    fun <T> decode(reader: R, jsonName: JsonName): T
}
