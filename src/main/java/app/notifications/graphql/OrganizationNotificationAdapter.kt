package app.notifications.graphql

import e2.o_2
import codec.l_2

object OrganizationNotificationAdapter : (l_2) -> ThreadNotificationCountQuery.Organization {
    override fun invoke(reader: l_2): ThreadNotificationCountQuery.Organization = with(reader) {
        val __typename = d(ThreadNotificationCountQuery.Organization.FIELDS[0])!!
        // The id uses the custom-scalar descriptor at FIELDS[1]; the cast fails if that entry is
        // another kind.
        val organizationId: Any = b(ThreadNotificationCountQuery.Organization.FIELDS[1] as o_2.d_2)!!
        // The count is a required Int; a null value throws.
        val threadNotificationsForViewer  = c(ThreadNotificationCountQuery.Organization.FIELDS[2])!!

        ThreadNotificationCountQuery.Organization(
            __typename = __typename,
            id = organizationId ,
            threadNotificationsForViewer = threadNotificationsForViewer
        )
    }
}
