package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object OrganizationFieldAdapter : (ResponseReader.ListItemReader) -> VibboSearchQuery.Item {
    /**
     * Reads one list element as an object, delegating the field parsing to GroupAdapter.
     */
    override fun invoke(reader: ResponseReader.ListItemReader): VibboSearchQuery.Item =
            reader.readObject(GroupAdapter)
}
