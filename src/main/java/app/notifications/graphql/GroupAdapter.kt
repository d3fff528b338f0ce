package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.notifications.graphql.VibboSearchQuery as SearchQuery

object GroupAdapter : (ResponseReader) -> SearchQuery.Item {
    override fun invoke(reader: ResponseReader): SearchQuery.Item = with(reader) {
        val __typename = readString(SearchQuery.Item.FIELDS[0])!!
        // result and highlights may be null; only __typename is asserted.
        val result = readObject(SearchQuery.Item.FIELDS[1], OrganizationAdapter)
        val highlights = readObject(SearchQuery.Item.FIELDS[2]) { HighlightMapper().transform(it) }

        SearchQuery.Item(
                __typename = __typename,
                result = result,
                highlight = highlights
        )
    }
}
