package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.notifications.graphql.VibboSearchQuery as SearchQuery

object ProfileFieldsAdapter : (ResponseReader) -> SearchQuery.AsTopic {
    override fun invoke(reader: ResponseReader): SearchQuery.AsTopic = with(reader) {
        // All fields are asserted non-null, so an incomplete payload throws here.
        val __typename = readString(SearchQuery.AsTopic.FIELDS[0])!!
        // The id is read through the custom-scalar descriptor and kept as Any.
        val id: Any = readCustomType<Any>(SearchQuery.AsTopic.FIELDS[1] as ResponseField.CustomTypeField)!!
        val slug = readString(SearchQuery.AsTopic.FIELDS[2])!!
        val name = readString(SearchQuery.AsTopic.FIELDS[3])!!

        SearchQuery.AsTopic(
                __typename = __typename,
                id = id,
                slug = slug,
                title = name
        )
    }
}
