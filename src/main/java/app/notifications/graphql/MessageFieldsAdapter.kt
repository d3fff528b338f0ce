package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.notifications.graphql.VibboSearchQuery as SearchQuery

object MessageFieldsAdapter : (ResponseReader) -> SearchQuery.AsPost {
    override fun invoke(reader: ResponseReader): SearchQuery.AsPost = with(reader) {
        // All four fields are asserted non-null; a missing one throws rather than producing a
        // partial item.
        val __typename = readString(SearchQuery.AsPost.FIELDS[0])!!
        // The id descriptor must be the custom-scalar kind for this cast to succeed.
        val id: Any = readCustomType<Any>(SearchQuery.AsPost.FIELDS[1] as ResponseField.CustomTypeField)!!
        val slug = readString(SearchQuery.AsPost.FIELDS[2])!!
        val title = readString(SearchQuery.AsPost.FIELDS[3])!!

        SearchQuery.AsPost(
                __typename = __typename,
                id = id,
                slug = slug,
                title = title
        )
    }
}
