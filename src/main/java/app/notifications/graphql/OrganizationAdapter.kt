package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import app.notifications.graphql.VibboSearchQuery as SearchQuery

object OrganizationAdapter : (ResponseReader) -> SearchQuery.Result {
    override fun invoke(reader: ResponseReader): SearchQuery.Result = with(reader) {
        // __typename is required, so the non-null assertion throws if it is absent; the three
        // fragment reads may each be null.
        val __typename = readString(SearchQuery.Result.FIELDS[0])!!
        val asOrganization = readFragment(SearchQuery.Result.FIELDS[1], ObjectIdFieldsAdapter)
        val asProfile = readFragment(SearchQuery.Result.FIELDS[2], ProfileFieldsAdapter)
        // Fields are read in FIELDS order, which must match the declared array.
        val asMessage = readFragment(SearchQuery.Result.FIELDS[3], MessageFieldsAdapter)

        SearchQuery.Result(
                __typename = __typename,
                asNews = asOrganization,
                asTopic = asProfile,
                asPost = asMessage
        )
    }
}
