/*
 * Builds an Organization from a response reader, taking the three values by position from
 * Organization.RESPONSE_FIELDS.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import app.notifications.graphql.VibboActivitiesNotificationCountQuery.Organization
import com.apollographql.apollo.api.internal.ResponseReader

object OrganizationMapper : (ResponseReader) -> Organization {
    override fun invoke(reader: ResponseReader): Organization {
        val __typename = reader.readString(Organization.RESPONSE_FIELDS[0])!!
        val id: Any = reader.readCustomType<Any>(Organization.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val unseenActivitiesForViewer = reader.readInt(Organization.RESPONSE_FIELDS[2])
        // Each !! throws if its field came back null, even though the schema marks all three as
        // non-null.
        return Organization(__typename, id, unseenActivitiesForViewer!!)
    }
}
