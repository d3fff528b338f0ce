package codec

import kotlin.Function1 as Transform

/**
 * Carries a reader function as a Marker and adds no behaviour of its own.
 */
class AdapterHolder<T>(val delegate: Transform<JsonReader, T>) : JsonReader.Marker<T>
