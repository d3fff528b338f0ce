/*
 * Builds the topic variant of a search result for ResultAdapter, reading __typename, id, slug and
 * title in the order of AsTopic.FIELDS. Each value is asserted non-null, so a missing field
 * throws, and the id stays an untyped value.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object TopicFieldsAdapter : (ResponseReader) -> VibboSearchQuery.AsTopic {
    override fun invoke(reader: ResponseReader): VibboSearchQuery.AsTopic = with(reader) {
        val __typename = readString(VibboSearchQuery.AsTopic.FIELDS[0])!!
        val id: Any = readCustomType<Any>(VibboSearchQuery.AsTopic.FIELDS[1] as ResponseField.CustomTypeField)!!
        val slug = readString(VibboSearchQuery.AsTopic.FIELDS[2])!!
        val title = readString(VibboSearchQuery.AsTopic.FIELDS[3])!!

        VibboSearchQuery.AsTopic(
                __typename = __typename,
                id = id,
                slug = slug,
                title = title
        )
    }
}
