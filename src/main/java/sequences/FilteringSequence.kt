/*
 * Lazily yields only the elements of the wrapped sequence that satisfy the predicate. Each
 * iterator looks one element ahead. calcNext pulls from the source until it finds a match, caches
 * that match in nextItem and records in state whether it found one. hasNext and next then both
 * read from that cache.
 */
package sequences

internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()

        // -1 for unknown, 0 for done, 1 for continue
        var state = -1
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            // State 0 means calcNext ran through the whole source without finding a match, so next
            // throws, as the Iterator contract requires.
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Clearing nextItem releases the reference to the element that was just returned.
            nextItem = null
            // Setting state back to unknown makes the next call search again. Because hasNext only
            // searches while state is -1, calling it repeatedly never skips elements.
            state = -1

            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}
