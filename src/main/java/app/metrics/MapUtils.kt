package app.metrics

import java.util.Collections

/**
 * Map helpers for the pair-map functions: a LinkedHashMap capacity for a known size, and
 * one-entry maps.
 */
object MapUtils {
    /**
     * Keeps expectedSize under the 0.75 load factor: 12 gives 17. Negatives pass through
     * unchanged.
     */
    fun mapCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }

    fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> = Collections.singletonMap(pair.first, pair.second)

    /**
     * Keeps only the first entry; an empty map throws.
     */
    fun <K, V> toSingletonMap(map: Map<out K, V>): Map<K, V> =
        with(map.entries.iterator().next()) { Collections.singletonMap(key, value) }
}
