package app.callbacks

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import java.net.URL

/**
 * A log backend that ActionHandler (type 0) sends gzip'd JSON requests to.
 */
class CctTransportBackend(val readTimeout: Int, val dataEncoder: DataEncoder) {
    /**
     * Both body and apiKey are nullable, so a request can go out without either.
     */
    class Request(val url: URL, val body: Any?, val apiKey: String?)

    /** [code] is the HTTP status, [redirect] the Location of a redirect, [nextRequestMillis] the backend's wait. */
    class Response(val code: Int, val redirect: URL?, val nextRequestMillis: Long)

    class DataEncoder(val config: Config)

    /**
     * Both encoder maps are keyed by the Class of the value to encode.
     */
    class Config(
        val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
        val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
        val fallbackEncoder: ObjectEncoder<Any>,
        val ignoreNullValues: Boolean
    )
}
