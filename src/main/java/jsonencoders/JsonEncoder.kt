/*
 * Wraps a Firebase JSON data encoder that is built once, at construction, from the given
 * type-to-encoder maps, the fallback encoder and the null setting. encode writes each body to the
 * shared writer and returns this, so calls can be chained before finish flushes.
 */
package jsonencoders

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

/**
 * Writes objects as JSON to [jsonWriter] with the given encoders, through Firebase's JSON data encoder.
 */
@Suppress("UNCHECKED_CAST")
class JsonEncoder(
    val jsonWriter: Writer,
    objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    fallbackEncoder: ObjectEncoder<Any>,
    ignoreNullValues: Boolean
) {
    private val encoder = JsonDataEncoderBuilder().apply {
        // The unchecked casts let wildcard-typed map entries pass through the builder's Class<Any>
        // registration signatures.
        objectEncoders.forEach { (type, encoder) -> registerEncoder(type as Class<Any>, encoder as ObjectEncoder<Any>) }
        valueEncoders.forEach { (type, encoder) -> registerEncoder(type as Class<Any>, encoder as ValueEncoder<Any>) }
        registerFallbackEncoder(fallbackEncoder)
        ignoreNullValues(ignoreNullValues)
    }.build()

    /**
     * A null body throws NullPointerException at !! before the encoder runs.
     */
    fun encode(body: Any?): JsonEncoder = apply { encoder.encode(body!!, jsonWriter) }

    fun finish() = jsonWriter.flush()
}
