/*
 * Builds ordered maps from pairs or other maps. A new LinkedHashMap keeps insertion order, and
 * empty or single-entry inputs take the emptyMap or MapUtils shortcuts.
 */
package app.collections

import app.metrics.MapUtils

fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> {
    return when {
        pairs.isNotEmpty() -> pairs.asIterable().putAllPairs(LinkedHashMap(MapUtils.mapCapacity(pairs.size))) // always linked
        else -> emptyMap()
    }
}

fun <K, V> Iterable<Pair<K, V>>.pairsToMap(): Map<K, V> {
    // A plain Iterable has no size; its pairs are copied as they come.
    val collection = this as? Collection<Pair<K, V>> ?: return putAllPairs(LinkedHashMap()) // always linked
    // Sized collections branch on count: zero gives emptyMap, one goes to MapUtils.singletonMapOf,
    // and more are copied into a LinkedHashMap sized by MapUtils.mapCapacity.
    return when (collection.size) {
        0 -> emptyMap()
        1 -> MapUtils.singletonMapOf(first())
        else -> putAllPairs(LinkedHashMap(MapUtils.mapCapacity(collection.size))) // always linked
    }
}

fun <K, V> Iterable<Pair<K, V>>.putAllPairs(map: MutableMap<K, V>): MutableMap<K, V> {
    // A repeated key overwrites its value but keeps its first position, so (a,1),(b,2),(a,3) gives
    // {a=3, b=2}.
    for (el in this) map[el.first] = el.second
    return map
}

/**
 * Zero entries give emptyMap, one goes to MapUtils.toSingletonMap, and more are copied into a
 * LinkedHashMap in iteration order.
 */
fun <K, V> Map<out K, V>.copyOfMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> MapUtils.toSingletonMap(this)
        else -> toLinkedMap()
    }
}

fun <K, V> Map<out K, V>.toLinkedMap(): Map<K, V> {
    return LinkedHashMap(this) // always linked
}
