package app.repository

import app.errors.AppError
import app.errors.GeneralError
import app.errors.NetworkError
import app.flow.ProducerChannel
import app.flow.awaitClose
import app.graphql.GraphqlCall
import app.graphql.QueryCall
import app.graphql.api.QueryResponse
import app.graphql.exception.GraphqlException
import app.graphql.exception.NetworkException
import app.logging.Logger
import app.notifications.graphql.ActivitiesNotificationCountQuery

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
                    producerScope.offer(Result.Error(NetworkError))
                } else {
                    producerScope.offer(Result.Error(GeneralError))
                }
            }

            override fun onResponse(response: QueryResponse<ActivitiesNotificationCountQuery.Data>) {
                producerScope.offer(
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
