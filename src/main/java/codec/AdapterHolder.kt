/*
 * Wraps a reader function as a JsonReader.Marker, keeping it in delegate.
 */
package codec

class AdapterHolder<T>(val delegate: Function1<JsonReader, T>) : JsonReader.Marker<T>
