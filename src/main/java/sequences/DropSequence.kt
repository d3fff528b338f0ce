/*
 * Lazily skips the first count elements of the wrapped sequence, and the skipping happens only
 * when an iterator is first asked for an element. Chained drops merge into one DropSequence over
 * the original source instead of stacking wrappers.
 */
package sequences

internal class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        val newN = count + n
        // Merging only happens when count + n fits in an Int. For example, count 2 and n 3 give
        // one DropSequence that skips 5. If the sum overflows and goes negative, this sequence is
        // wrapped again instead.
        return if (newN < 0) {
            DropSequence(this, n)
        } else {
            DropSequence(sequence, newN)
        }
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // This runs on every hasNext and next, but it only does work until left reaches zero. A
        // source shorter than count simply ends up empty.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }
    }
}
