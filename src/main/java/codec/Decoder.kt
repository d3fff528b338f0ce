package codec

import com.apollographql.apollo.api.ResponseField

/**
 * Decodes one value of type T from a reader of type R, keyed by the given ResponseField.
 */
interface Decoder<R> {
    fun <T> decode(reader: R, field: ResponseField): T
}
