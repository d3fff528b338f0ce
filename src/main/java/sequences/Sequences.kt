/*
 * Helpers that build sequences. One wraps an existing iterator in a ConstrainedOnceSequence. The
 * other starts a generator from a seed value.
 */
package sequences

internal fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val seq: Sequence<T> = object : Sequence<T> {
        override fun iterator() = this@asSequence
    }
    if (seq is ConstrainedOnceSequence<*>) return seq
    return ConstrainedOnceSequence(seq)
}

fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
    if (seed == null)
        EmptySequence
    else
        GeneratorSequence({ seed }, nextFunction)
