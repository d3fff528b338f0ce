package app.notifications.graphql

import e2.o_2
import codec.l_2

object ObjectIdFieldsAdapter : (l_2) -> SearchQuery.AsNews {
    override fun invoke(reader: l_2): SearchQuery.AsNews = with(reader) {
        // Every field here is asserted non-null, so a response missing any of them throws instead
        // of yielding a partial item.
        val __typename = d(SearchQuery.AsNews.FIELDS[0])!!
        // The id field is cast to the custom-scalar descriptor so the reader applies its scalar
        // adapter; its type stays Any.
        val id: Any = b(SearchQuery.AsNews.FIELDS[1] as o_2.d_2)!!
        val slug = d(SearchQuery.AsNews.FIELDS[2])!!
        val name = d(SearchQuery.AsNews.FIELDS[3])!!

        SearchQuery.AsNews(
                __typename = __typename,
                id = id,
                slug = slug,
                name = name
        )
    }
}
