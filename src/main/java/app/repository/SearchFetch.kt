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
import app.notifications.graphql.SearchQuery

/**
 * Runs one search query and offers the result to the producer channel.
 */
class SearchFetch(private val call: QueryCall<SearchQuery.Data>) {
    suspend fun fetch(producerScope: ProducerChannel<Result<AppError, SearchQuery.Data>>) {
        call.enqueue(object : GraphqlCall.Callback<SearchQuery.Data>() {
            override fun onFailure(e: GraphqlException) {
                if (e is NetworkException) {
                    producerScope.offer(Result.Error(NetworkError))
                } else {
                    producerScope.offer(Result.Error(GeneralError))
                }
            }

            override fun onResponse(response: QueryResponse<SearchQuery.Data>) {
                val data = response.data
                // A response without data counts as GeneralError, unlike the count fetches, which
                // default to zero.
                if (data == null) {
                    producerScope.offer(Result.Error(GeneralError))
                } else {
                    producerScope.offer(Result.Success(data))
                }
            }
        })
        // Suspends until the channel closes, then cancels the pending call.
        producerScope.awaitClose {
            call.cancel()
        }
    }
}
