/*
 * Lazily maps each element of the wrapped sequence through transformer as it is read. The function
 * runs once per next call and never during hasNext.
 */
package sequences

internal class TransformingSequence<T, R>
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R = transformer.invoke(iterator.next())
        override fun hasNext(): Boolean = iterator.hasNext()
    }
}
