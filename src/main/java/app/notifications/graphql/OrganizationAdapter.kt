package app.notifications.graphql

import codec.l_2

object OrganizationAdapter : (l_2) -> SearchQuery.Result {
    override fun invoke(reader: l_2): SearchQuery.Result = with(reader) {
        // __typename is required, so the non-null assertion throws if it is absent; the three
        // fragment reads may each be null.
        val __typename = d(SearchQuery.Result.FIELDS[0])!!
        val asOrganization = a(SearchQuery.Result.FIELDS[1], ObjectIdFieldsAdapter)
        val asProfile = a(SearchQuery.Result.FIELDS[2], ProfileFieldsAdapter)
        // Fields are read in FIELDS order, which must match the declared array.
        val asMessage = a(SearchQuery.Result.FIELDS[3], MessageFieldsAdapter)

        SearchQuery.Result(
                __typename = __typename,
                asOrganization = asOrganization,
                asProfile = asProfile,
                asMessage = asMessage
        )
    }
}
