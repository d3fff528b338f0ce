/*
 * Adapts a reader function into a JsonReader.ValueAdapter; read invokes it.
 */
package codec

class DefaultReaderAdapter<T>(val delegate: Function1<JsonReader, T>) : JsonReader.ValueAdapter<T> {
    fun read(reader: JsonReader): T = delegate(reader)
}
