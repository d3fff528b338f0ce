/*
 * Parses a search result whose concrete type varies. After the required __typename, it tries the
 * news, topic and post fragments in turn, each through its own adapter. A fragment whose type
 * condition does not match is read as null.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ResultAdapter : (ResponseReader) -> VibboSearchQuery.Result {
    override fun invoke(reader: ResponseReader): VibboSearchQuery.Result = with(reader) {
        val __typename = readString(VibboSearchQuery.Result.FIELDS[0])!!
        // Fragment reads follow the FIELDS positions 1 to 3; changing their order must be matched
        // in Result.FIELDS.
        val asNews = readFragment(VibboSearchQuery.Result.FIELDS[1], NewsFieldsAdapter)
        val asTopic = readFragment(VibboSearchQuery.Result.FIELDS[2], TopicFieldsAdapter)
        val asPost = readFragment(VibboSearchQuery.Result.FIELDS[3], PostFieldsAdapter)

        VibboSearchQuery.Result(
                __typename = __typename,
                asNews = asNews,
                asTopic = asTopic,
                asPost = asPost
        )
    }
}
