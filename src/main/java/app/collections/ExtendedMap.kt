/*
 * Declares a map type that also carries an untyped source object.
 */
package app.collections

interface ExtendedMap<K, V: Any> : Map<K, V> {

    val source: Any

}
