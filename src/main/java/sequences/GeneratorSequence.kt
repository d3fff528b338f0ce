/*
 * Produces values by calling getInitialValue once, then calling getNextValue on each previous
 * value, and stops at the first null. For example, an initial value of 1 with next { if (it < 3)
 * it + 1 else null } yields 1, 2, 3. The state field is -2 before the first value and -1 when the
 * next value still has to be computed. It is 0 when finished and 1 while nextItem holds an unread
 * value.
 */
package sequences

internal class GeneratorSequence<T: Any>(
    private val getInitialValue: () -> T?,
    private val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        // Initialized to -2 to compute first element
        var state = -2

        private fun calcNext() {
            // The !! holds here because state only becomes -1 after next has returned a non-null
            // nextItem.
            nextItem = if (state == -2) getInitialValue.invoke() else getNextValue.invoke(nextItem!!)
            state = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            // The check state < 0 covers both -2 and -1, so the first value and every later value
            // are computed on demand.
            if (state < 0) {
                calcNext()
            }

            return if (state == 0)
                throw NoSuchElementException() else {
                val result = nextItem
                // Do not clean to null, calcNext still needs it for the next value
                state = -1
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        }

        override fun hasNext(): Boolean {
            if (state < 0) {
                calcNext()
            }
            return state == 1
        }
    }
}
