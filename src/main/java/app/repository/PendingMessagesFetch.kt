/*
 * Turns the Apollo thread notification count query into a single value for a coroutine producer.
 * The callback sends a Result, and fetch suspends until the channel closes, then cancels the call.
 * It mirrors the activity count fetch except for the query type and the field read.
 */
package app.repository

import app.errors.DataError
import app.errors.NetworkError
import app.errors.UnknownError
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloQueryCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloNetworkException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.logging.Logger
import app.notifications.graphql.ThreadNotificationCountQuery

class PendingMessagesFetch(private val call: ApolloQueryCall<ThreadNotificationCountQuery.Data>) {
    suspend fun fetch(producerScope: ProducerScope<Result<DataError, Int>>) {
        call.enqueue(object : ApolloCall.Callback<ThreadNotificationCountQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                Logger.error(e)
                if (e is ApolloNetworkException) {
                    // Network failures map to NetworkError; every other GraphQL failure maps to
                    // UnknownError.
                    producerScope.trySend(Result.Error(NetworkError))
                } else {
                    producerScope.trySend(Result.Error(UnknownError))
                }
            }

            override fun onResponse(response: Response<ThreadNotificationCountQuery.Data>) {
                producerScope.trySend(
                    Result.Success(
                        response.data?.organization?.threadNotificationsForViewer ?: 0
                    )
                )
            }
        })
        // callbackFlow requires awaitClose; returning without it would end the flow with an error.
        producerScope.awaitClose {
            call.cancel()
        }
    }
}
