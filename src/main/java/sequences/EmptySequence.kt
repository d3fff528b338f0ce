/*
 * A single shared empty sequence: its iterator yields nothing, and dropping from it returns
 * itself.
 */
package sequences

import app.collections.EmptyIterator

internal object EmptySequence : Sequence<Nothing>, DropTakeSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator

    override fun drop(n: Int): Sequence<Nothing> = this
}
