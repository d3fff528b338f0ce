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
import app.notifications.graphql.VibboActivitiesNotificationCountQuery as ActivitiesNotificationCountQuery

/**
 * Fetches the unseen activity count once and offers it to the producer channel.
 */
class PendingActivitiesFetch(private val call: QueryCall<ActivitiesNotificationCountQuery.Data>) {
    suspend fun fetch(producerScope: ProducerChannel<Result<AppError, Int>>) {
        call.enqueue(object : GraphqlCall.Callback<ActivitiesNotificationCountQuery.Data>() {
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

            override fun onResponse(response: QueryResponse<ActivitiesNotificationCountQuery.Data>) {
                producerScope.trySend(
                    Result.Success(
                        response.data?.organization?.unseenActivitiesForViewer ?: 0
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
