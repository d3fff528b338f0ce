package app.ranges

class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {

    val finalElement: Int = last
    /**
     * An empty range (first past last in the step's direction) starts with hasNext false, so the
     * first nextInt throws.
     */
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    /**
     * Returns the next `Int` in the sequence, throwing [NoSuchElementException] if no elements are left.
     */
    override fun nextInt(): Int {
        val value = next
        // Reaching finalElement ends iteration without stepping past it, which avoids Int overflow
        // when last is near Int.MAX_VALUE.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
