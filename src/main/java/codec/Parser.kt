/*
 * Turns a JsonReader into a T; INITIAL_STATE is zero.
 */
package codec

interface Parser<T> {
    fun parse(reader: JsonReader): T

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
