/*
 * Builds a VibboSearchQuery.Search from a response reader. A null typename throws through the !!,
 * and each element of the items list is read as a nested object through ItemAdapter.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal class SearchMapper {
    fun transform(reader: ResponseReader): VibboSearchQuery.Search = reader.let { input ->
        VibboSearchQuery.Search(
            input.readString(VibboSearchQuery.Search.FIELDS[0])!!, input.readList(
                VibboSearchQuery.Search.FIELDS[1]
            ) { itemReader: ResponseReader.ListItemReader ->
                itemReader.readObject { rawItemReader ->
                    ItemAdapter(rawItemReader)
                }
            }
        )
    }
}
