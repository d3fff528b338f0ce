package persistence

/**
 * Rows read from the event store's metadata query.
 */
object CursorMapper {
    /**
     * Nested, so it is CursorMapper.Pair and not kotlin.Pair; both fields are nullable because
     * either column may be NULL.
     */
    data class Pair(val key: String?, val value: String?)
}
