package app.notifications.graphql

import codec.l_2

object GroupAdapter : (l_2) -> SearchQuery.Item {
    override fun invoke(reader: l_2): SearchQuery.Item = with(reader) {
        val __typename = d(SearchQuery.Item.FIELDS[0])!!
        // result and highlights may be null; only __typename is asserted.
        val result = g(SearchQuery.Item.FIELDS[1], OrganizationAdapter)
        val highlights = g(SearchQuery.Item.FIELDS[2], HighlightMapper)

        SearchQuery.Item(
                __typename = __typename,
                result = result,
                highlights = highlights
        )
    }
}
