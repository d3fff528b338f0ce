/*
 * Parses one VibboSearchQuery item, reading fields by their positions in Item.FIELDS. The result
 * object is handed to ResultAdapter, and the highlight goes to a new HighlightMapper on each call.
 * A missing __typename throws a NullPointerException.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ItemAdapter : (ResponseReader) -> VibboSearchQuery.Item {
    override fun invoke(reader: ResponseReader): VibboSearchQuery.Item = with(reader) {
        val __typename = readString(VibboSearchQuery.Item.FIELDS[0])!!
        // result and highlight may be null; only __typename is asserted.
        val result = readObject(VibboSearchQuery.Item.FIELDS[1], ResultAdapter)
        val highlight = readObject(VibboSearchQuery.Item.FIELDS[2]) { HighlightMapper().transform(it) }

        VibboSearchQuery.Item(
                __typename = __typename,
                result = result,
                highlight = highlight
        )
    }
}
