/*
 * Orders values ascending by their own compareTo; reversed() returns the ReverseNaturalOrdering
 * singleton.
 */
package app.sorting

object NaturalOrdering : Comparator<Comparable<Any>> {
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ) = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseNaturalOrdering
    }
}
