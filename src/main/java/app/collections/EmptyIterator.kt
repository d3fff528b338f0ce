package app.collections

/**
 * Iterator over no items: hasNext is always false and next always throws.
 */
internal object EmptyIterator : Iterator<Nothing> {
    override fun hasNext(): Boolean = false
    /**
     * Throws even on the first call, since hasNext never allows one.
     */
    override fun next(): Nothing = throw NoSuchElementException()
}
