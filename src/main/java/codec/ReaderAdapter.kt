package codec

import kotlin.Function1 as Transform

/**
 * Wraps a reader function as a ValueAdapter; read simply calls it on the given reader.
 */
class ReaderAdapter<T>(val delegate: Transform<JsonReader, T>) : JsonReader.ValueAdapter<T> {
    fun read(reader: JsonReader): T = delegate(reader)
}
