package app.repository

import app.errors.DataError
import app.notifications.graphql.ThreadNotificationCountQuery
import app.notifications.graphql.VibboActivitiesNotificationCountQuery
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/**
 * Holds the GraphQL client used for message queries.
 */
class MessageRepository(val apolloClient: ApolloClient) {
    /** Unread thread count of the organization for the viewer. */
    suspend fun getPendingMessages(orgId: String): Result<DataError, Int> = callbackFlow {
        PendingMessagesFetch(apolloClient.query(ThreadNotificationCountQuery(orgId))).fetch(this)
    }.first()

    /** Unseen activity count of the organization for the viewer. */
    suspend fun getPendingActivities(orgId: String): Result<DataError, Int> = callbackFlow {
        PendingActivitiesFetch(apolloClient.query(VibboActivitiesNotificationCountQuery(orgId))).fetch(this)
    }.first()
}
