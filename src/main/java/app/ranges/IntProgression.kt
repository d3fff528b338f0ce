package app.ranges

/**
 * Ints from start to endInclusive by step; the base of IntRange.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    val first: Int = start

    val last: Int = endInclusive

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)

    /**
     * Direction follows step: step 1 from 5 to 3 is empty, step -1 is not.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
