package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object OrganizationAdapter : (ResponseReader) -> VibboSearchQuery.Result {
    override fun invoke(reader: ResponseReader): VibboSearchQuery.Result = with(reader) {
        // __typename is required, so the non-null assertion throws if it is absent; the three
        // fragment reads may each be null.
        val __typename = readString(VibboSearchQuery.Result.FIELDS[0])!!
        val asOrganization = readFragment(VibboSearchQuery.Result.FIELDS[1], ObjectIdFieldsAdapter)
        val asProfile = readFragment(VibboSearchQuery.Result.FIELDS[2], ProfileFieldsAdapter)
        // Fields are read in FIELDS order, which must match the declared array.
        val asMessage = readFragment(VibboSearchQuery.Result.FIELDS[3], MessageFieldsAdapter)

        VibboSearchQuery.Result(
                __typename = __typename,
                asNews = asOrganization,
                asTopic = asProfile,
                asPost = asMessage
        )
    }
}
