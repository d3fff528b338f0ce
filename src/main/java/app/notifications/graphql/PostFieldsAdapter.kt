/*
 * Builds the post variant of a search result, reading __typename, id, slug and title by their
 * positions in AsPost.FIELDS. Each value is asserted non-null, so a missing one throws, and the id
 * is kept as an untyped custom scalar value.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object PostFieldsAdapter : (ResponseReader) -> VibboSearchQuery.AsPost {
    override fun invoke(reader: ResponseReader): VibboSearchQuery.AsPost = with(reader) {
        val __typename = readString(VibboSearchQuery.AsPost.FIELDS[0])!!
        val id: Any = readCustomType<Any>(VibboSearchQuery.AsPost.FIELDS[1] as ResponseField.CustomTypeField)!!
        val slug = readString(VibboSearchQuery.AsPost.FIELDS[2])!!
        val title = readString(VibboSearchQuery.AsPost.FIELDS[3])!!

        VibboSearchQuery.AsPost(
                __typename = __typename,
                id = id,
                slug = slug,
                title = title
        )
    }
}
