/*
 * Reads the organization object of ThreadNotificationCountQuery: its __typename, its id as an
 * untyped custom scalar, and the viewer's thread notification count. All three are asserted
 * non-null, so a null in any of them throws. DataParser hands this adapter the reader for the
 * organization field.
 */
package app.notifications.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

object OrganizationNotificationAdapter : (ResponseReader) -> ThreadNotificationCountQuery.Organization {
    override fun invoke(reader: ResponseReader): ThreadNotificationCountQuery.Organization = with(reader) {
        val __typename = readString(ThreadNotificationCountQuery.Organization.FIELDS[0])!!
        val organizationId: Any = readCustomType<Any>(ThreadNotificationCountQuery.Organization.FIELDS[1] as ResponseField.CustomTypeField)!!
        val threadNotificationsForViewer  = readInt(ThreadNotificationCountQuery.Organization.FIELDS[2])!!

        ThreadNotificationCountQuery.Organization(
            __typename = __typename,
            id = organizationId ,
            threadNotificationsForViewer = threadNotificationsForViewer
        )
    }
}
