package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import app.notifications.graphql.VibboSearchQuery as SearchQuery

object ObjectIdFieldsAdapter : (ResponseReader) -> SearchQuery.AsNews {
    override fun invoke(reader: ResponseReader): SearchQuery.AsNews = with(reader) {
        // Every field here is asserted non-null, so a response missing any of them throws instead
        // of yielding a partial item.
        val __typename = readString(SearchQuery.AsNews.FIELDS[0])!!
        // The id field is cast to the custom-scalar descriptor so the reader applies its scalar
        // adapter; its type stays Any.
        val id: Any = readCustomType<Any>(SearchQuery.AsNews.FIELDS[1] as ResponseField.CustomTypeField)!!
        val slug = readString(SearchQuery.AsNews.FIELDS[2])!!
        val name = readString(SearchQuery.AsNews.FIELDS[3])!!

        SearchQuery.AsNews(
                __typename = __typename,
                id = id,
                slug = slug,
                title = name
        )
    }
}
