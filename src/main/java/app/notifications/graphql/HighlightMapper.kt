/*
 * Builds a VibboSearchQuery.Highlight from a response reader; the !! makes a missing typename
 * throw, while the highlight text may stay null.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal class HighlightMapper {
    fun transform(reader: ResponseReader): VibboSearchQuery.Highlight =
        reader.let { input ->
            VibboSearchQuery.Highlight(
                input.readString(VibboSearchQuery.Highlight.FIELDS[0])!!,
                input.readString(VibboSearchQuery.Highlight.FIELDS[1])
            )
        }
}
