package codec

import e2.JsonName

/**
 * Decodes one value of type T from a reader of type R, keyed by the given JsonName.
 */
interface Decoder<R> {
    fun <T> decode(reader: R, jsonName: JsonName): T
}
