package app.repository

import app.errors.DataError as AppError
import app.errors.NetworkError
import app.errors.UnknownError
import com.apollographql.apollo.ApolloCall as GraphqlCall
import com.apollographql.apollo.ApolloQueryCall as QueryCall
import com.apollographql.apollo.api.Response as QueryResponse
import com.apollographql.apollo.exception.ApolloException as GraphqlException
import com.apollographql.apollo.exception.ApolloNetworkException as NetworkException
import kotlinx.coroutines.channels.ProducerScope as ProducerChannel
import kotlinx.coroutines.channels.awaitClose
import app.logging.Logger
import app.notifications.graphql.ThreadNotificationCountQuery

/**
 * Fetches the thread notification count once and offers it to the producer channel.
 */
class PendingMessagesFetch(private val call: QueryCall<ThreadNotificationCountQuery.Data>) {
    suspend fun fetch(producerScope: ProducerChannel<Result<AppError, Int>>) {
        call.enqueue(object : GraphqlCall.Callback<ThreadNotificationCountQuery.Data>() {
            override fun onFailure(e: GraphqlException) {
                Logger.error(e)
                if (e is NetworkException) {
                    // Network failures map to NetworkError; every other GraphQL failure maps to
                    // GeneralError.
                    producerScope.trySend(Result.Error(NetworkError))
                } else {
                    producerScope.trySend(Result.Error(UnknownError))
                }
            }

            override fun onResponse(response: QueryResponse<ThreadNotificationCountQuery.Data>) {
                producerScope.trySend(
                    Result.Success(
                        response.data?.organization?.threadNotificationsForViewer ?: 0
                    )
                )
            }
        })
        // Suspends until the channel closes, then cancels the call so no result is offered after
        // closing.
        producerScope.awaitClose {
            call.cancel()
        }
    }
}
