package sequences

/**
 * A sequence that merges consecutive drop calls into one.
 */
internal interface DropTakeSequence<T> : Sequence<T> {
    /**
     * Yields this sequence without its first n elements.
     */
    fun drop(n: Int): Sequence<T>
}
