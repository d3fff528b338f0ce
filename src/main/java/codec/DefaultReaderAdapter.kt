package codec

import kotlin.Function1 as Transform

/**
 * Same shape as ReaderAdapter: read forwards the reader straight to the wrapped function.
 */
class DefaultReaderAdapter<T>(val delegate: Transform<JsonReader, T>) : JsonReader.ValueAdapter<T> {
    fun read(reader: JsonReader): T = delegate(reader)
}
