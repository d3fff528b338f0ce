package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Wraps ItemAdapter for list fields, which hand over a ListItemReader instead.
 */
object ListItemAdapter : (ResponseReader.ListItemReader) -> VibboSearchQuery.Item {
    /**
     * Reads one list element as an object, delegating the field parsing to ItemAdapter.
     */
    override fun invoke(reader: ResponseReader.ListItemReader): VibboSearchQuery.Item =
            reader.readObject(ItemAdapter)
}
