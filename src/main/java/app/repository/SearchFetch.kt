/*
 * Runs the search GraphQL query and delivers its data or a DataError through a coroutine producer.
 * fetch enqueues the call and suspends in awaitClose until the channel closes, cancelling the call
 * at that point. first wraps fetch in callbackFlow and returns the first Result, and that
 * collection closes the channel.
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
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import app.notifications.graphql.VibboSearchQuery

class SearchFetch(private val call: ApolloQueryCall<VibboSearchQuery.Data>) {
    suspend fun fetch(producerScope: ProducerScope<Result<DataError, VibboSearchQuery.Data>>) {
        call.enqueue(object : ApolloCall.Callback<VibboSearchQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                // Unlike the count fetches, failures here are not logged; only the error kind is
                // sent.
                if (e is ApolloNetworkException) {
                    producerScope.trySend(Result.Error(NetworkError))
                } else {
                    producerScope.trySend(Result.Error(UnknownError))
                }
            }

            override fun onResponse(response: Response<VibboSearchQuery.Data>) {
                val data = response.data
                // A response without data counts as UnknownError, unlike the count fetches, which
                // default to zero.
                if (data == null) {
                    producerScope.trySend(Result.Error(UnknownError))
                } else {
                    producerScope.trySend(Result.Success(data))
                }
            }
        })
        // Cancelling on close stops a request whose result is no longer awaited, for example when
        // the awaiting coroutine is cancelled.
        producerScope.awaitClose {
            call.cancel()
        }
    }

    /** The single result of [fetch], as SearchIOMachine awaits it. */
    suspend fun first(): Result<DataError, VibboSearchQuery.Data> =
        callbackFlow { fetch(this) }.first()
}
