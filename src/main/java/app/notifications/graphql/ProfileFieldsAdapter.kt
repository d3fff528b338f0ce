package app.notifications.graphql

import e2.o_2
import codec.l_2

object ProfileFieldsAdapter : (l_2) -> SearchQuery.AsTopic {
    override fun invoke(reader: l_2): SearchQuery.AsTopic = with(reader) {
        // All fields are asserted non-null, so an incomplete payload throws here.
        val __typename = d(SearchQuery.AsTopic.FIELDS[0])!!
        // The id is read through the custom-scalar descriptor and kept as Any.
        val id: Any = b(SearchQuery.AsTopic.FIELDS[1] as o_2.d_2)!!
        val slug = d(SearchQuery.AsTopic.FIELDS[2])!!
        val name = d(SearchQuery.AsTopic.FIELDS[3])!!

        SearchQuery.AsTopic(
                __typename = __typename,
                id = id,
                slug = slug,
                name = name
        )
    }
}
