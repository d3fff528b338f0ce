/*
 * Adapts a Sequence to Iterable by passing each iterator() call on to the wrapped sequence.
 */
package sequences

internal class SequenceIterable<T : Any?>(val sequence: Sequence<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = sequence.iterator()
}
