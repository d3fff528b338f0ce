/*
 * Builds the news variant of a search result, reading __typename, id, slug and title by their
 * positions in AsNews.FIELDS. Each value is asserted non-null, so a null in any of the four
 * throws, and the id stays an untyped custom scalar.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object NewsFieldsAdapter : (ResponseReader) -> VibboSearchQuery.AsNews {
    override fun invoke(reader: ResponseReader): VibboSearchQuery.AsNews = with(reader) {
        val __typename = readString(VibboSearchQuery.AsNews.FIELDS[0])!!
        val id: Any = readCustomType<Any>(VibboSearchQuery.AsNews.FIELDS[1] as ResponseField.CustomTypeField)!!
        val slug = readString(VibboSearchQuery.AsNews.FIELDS[2])!!
        val title = readString(VibboSearchQuery.AsNews.FIELDS[3])!!

        VibboSearchQuery.AsNews(
                __typename = __typename,
                id = id,
                slug = slug,
                title = title
        )
    }
}
