package sequences

/**
 * A sequence which filters values from the given [sequence] depending on whether the
 * given [predicate] is true for the given value.
 *
 * If [sendWhen] equals `true`, only values for which the predicate returns `true` are returned.
 * Otherwise, only values for which the predicate returns `false` are returned.
 */
internal class FilterNotNullSequence<T : Any>(private val sequence: Sequence<Any?>) : Sequence<T> {
    /**
     * Fixed to false with an it == null predicate, so only non-null items are passed on.
     */
    private val sendWhen: Boolean = false
    private val predicate: (T) -> Boolean = { it == null }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()

        // -1 for unknown, 0 for done, 1 for continue
        var state = -1
        var nextItem: T? = null

        // Keeps pulling until a non-null item turns up; state 0 means the source ran out.
        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next() as T
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        // Works without a prior hasNext(): a pending state computes the item first, and an
        // exhausted source throws.
        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Clears the slot so the returned item isn't held, and -1 forces a fresh lookup next
            // time.
            nextItem = null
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
