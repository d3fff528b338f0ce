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
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import app.notifications.graphql.VibboSearchQuery as SearchQuery

/**
 * Runs one search query and offers the result to the producer channel.
 */
class SearchFetch(private val call: QueryCall<SearchQuery.Data>) {
    suspend fun fetch(producerScope: ProducerChannel<Result<AppError, SearchQuery.Data>>) {
        call.enqueue(object : GraphqlCall.Callback<SearchQuery.Data>() {
            override fun onFailure(e: GraphqlException) {
                if (e is NetworkException) {
                    producerScope.trySend(Result.Error(NetworkError))
                } else {
                    producerScope.trySend(Result.Error(UnknownError))
                }
            }

            override fun onResponse(response: QueryResponse<SearchQuery.Data>) {
                val data = response.data
                // A response without data counts as GeneralError, unlike the count fetches, which
                // default to zero.
                if (data == null) {
                    producerScope.trySend(Result.Error(UnknownError))
                } else {
                    producerScope.trySend(Result.Success(data))
                }
            }
        })
        // Suspends until the channel closes, then cancels the pending call.
        producerScope.awaitClose {
            call.cancel()
        }
    }

    /** The single result of [fetch], as SearchIOMachine awaits it. */
    suspend fun first(): Result<AppError, SearchQuery.Data> =
        callbackFlow { fetch(this) }.first()
}
