package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object GroupAdapter : (ResponseReader) -> VibboSearchQuery.Item {
    override fun invoke(reader: ResponseReader): VibboSearchQuery.Item = with(reader) {
        val __typename = readString(VibboSearchQuery.Item.FIELDS[0])!!
        // result and highlights may be null; only __typename is asserted.
        val result = readObject(VibboSearchQuery.Item.FIELDS[1], OrganizationAdapter)
        val highlights = readObject(VibboSearchQuery.Item.FIELDS[2]) { HighlightMapper().transform(it) }

        VibboSearchQuery.Item(
                __typename = __typename,
                result = result,
                highlight = highlights
        )
    }
}
