/*
 * Walks an array from front to back, one element per next() call; hasNext() turns false once index
 * reaches the array size.
 */
package app.reflect

import java.util.NoSuchElementException

/**
 * A common iterator implementation that iterates a plain Java array.
 */
class ArrayIterator<T : Any?>(private val array: Array<out T>) : Iterator<T> {

    private var index = 0

    override operator fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the post-increment so that a failed next() leaves the position where it was.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
