/*
 * Adapts an Apollo unseen-activity count query to a coroutine producer. The enqueued callback
 * sends a Result, and fetch suspends until the collector closes the channel, then cancels the
 * call. MessageRepository wraps it in callbackFlow and takes the first element, which closes the
 * flow.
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
import app.notifications.graphql.VibboActivitiesNotificationCountQuery

class PendingActivitiesFetch(private val call: ApolloQueryCall<VibboActivitiesNotificationCountQuery.Data>) {
    suspend fun fetch(producerScope: ProducerScope<Result<DataError, Int>>) {
        call.enqueue(object : ApolloCall.Callback<VibboActivitiesNotificationCountQuery.Data>() {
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

            override fun onResponse(response: Response<VibboActivitiesNotificationCountQuery.Data>) {
                producerScope.trySend(
                    Result.Success(
                        response.data?.organization?.unseenActivitiesForViewer ?: 0
                    )
                )
            }
        })
        // Keeps the producer open until first() has taken the value; cancel then stops any call
        // still in flight.
        producerScope.awaitClose {
            call.cancel()
        }
    }
}
