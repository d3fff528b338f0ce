/*
 * Orders values descending via b.compareTo(a); reversed() returns NaturalOrdering, whose
 * reversed() returns this object.
 */
package app.sorting

object ReverseNaturalOrdering : Comparator<Comparable<Any>> {
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ) = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrdering
    }
}
