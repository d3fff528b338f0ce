package app.notifications.graphql

import e2.o_2
import codec.l_2

object MessageFieldsAdapter : (l_2) -> SearchQuery.AsPost {
    override fun invoke(reader: l_2): SearchQuery.AsPost = with(reader) {
        // All four fields are asserted non-null; a missing one throws rather than producing a
        // partial item.
        val __typename = d(SearchQuery.AsPost.FIELDS[0])!!
        // The id descriptor must be the custom-scalar kind for this cast to succeed.
        val id: Any = b(SearchQuery.AsPost.FIELDS[1] as o_2.d_2)!!
        val slug = d(SearchQuery.AsPost.FIELDS[2])!!
        val title = d(SearchQuery.AsPost.FIELDS[3])!!

        SearchQuery.AsPost(
                __typename = __typename,
                id = id,
                slug = slug,
                title = title
        )
    }
}
