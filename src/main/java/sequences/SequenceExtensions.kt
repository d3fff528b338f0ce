/*
 * Copies every element of the sequence into a new ArrayList, keeping iteration order.
 */
package sequences

fun <T> Sequence<T>.toMutableList(): MutableList<T> {
    val list = ArrayList<T>()
    for (item in this) list.add(item)
    return list
}
