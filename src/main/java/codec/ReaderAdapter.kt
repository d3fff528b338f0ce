/*
 * Wraps a reader function as a ValueAdapter; read invokes it on the reader.
 */
package codec

class ReaderAdapter<T>(val delegate: Function1<JsonReader, T>) : JsonReader.ValueAdapter<T> {
    fun read(reader: JsonReader): T = delegate(reader)
}
