/*
 * Loads the signed-in viewer's profile and the organizations they can use, and registers a push
 * device token, both through Apollo's callback API. getUserData wraps the enqueued query in a
 * callbackFlow and suspends until the first result is sent. Collecting that first value closes the
 * flow, and closing it cancels the call. registerDeviceToken returns at once: its outcome is only
 * logged, and the caller never sees it.
 */
package app.repository

import app.device.RegisterDeviceInput
import app.errors.DataError
import app.errors.NetworkError
import app.errors.UnknownError
import app.logging.Logger
import app.notifications.graphql.RegisterDeviceTokenMutation
import app.notifications.graphql.UserVibboOrganizationsQuery
import app.user.User
import app.user.UserData
import app.user.VibboOrganization
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloNetworkException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

class UserRepository(private val apolloClient: ApolloClient) {
    suspend fun getUserData(
        limitResults: Boolean,
    ): Result<DataError, UserData> {
        val call = apolloClient.query(UserVibboOrganizationsQuery())
        // Each callback path below sends exactly one Result. first() returns that value and then
        // closes the flow, so this suspends until onResponse or onFailure runs.
        return callbackFlow<Result<DataError, UserData>> {
            call.enqueue(object : ApolloCall.Callback<UserVibboOrganizationsQuery.Data>() {
                override fun onResponse(response: Response<UserVibboOrganizationsQuery.Data>) {
                    val data = response.data
                    val version = data?.version ?: ""
                    val user = data?.viewer?.let { viewer ->
                        fun String?.toPhotoUrl(): String {
                            // Blank or null gives an empty string. Otherwise ".webp" is appended
                            // and a resize step is added after "upload/", so "img/upload/p"
                            // becomes "img/upload/h_300,w_300/p.webp".
                            return if (isNullOrBlank()) "" else "$this.webp".replace(
                                "upload/",
                                "upload/h_300,w_300/"
                            )
                        }
                        // Memberships are kept only if they are enabled and are not a cluster. A
                        // null membership list becomes empty rather than failing.
                        val memberships = viewer.memberships?.filterNotNull()
                            ?.filter { it.vibboEnabled }
                            ?.filter { !it.cluster }
                            ?.map { member ->
                                VibboOrganization(
                                    slug = member.slug ?: "",
                                    name = member.name,
                                    obosCompanyNumber = member.obosCompanyNumber,
                                    permissions = member.permissions.filterNotNull()
                                )
                            } ?: emptyList()
                        // Apartment organizations come first and memberships are appended after
                        // them. This order matters for the deduplication below.
                        val organizations = viewer.apartments
                            .mapNotNull { it?.organization }
                            .filter { it.vibboEnabled }
                            .map { organization ->
                                VibboOrganization(
                                    slug = organization.slug ?: "",
                                    name = organization.name,
                                    obosCompanyNumber = organization.obosCompanyNumber,
                                    permissions = organization.viewerAsMember.permissions
                                )
                            } + memberships
                        // distinctBy keeps the first entry for each obosCompanyNumber. An
                        // apartment organization therefore wins over a membership with the same
                        // number, and its viewerAsMember permissions are the ones kept. The limit
                        // of 5 is applied only after deduplication.
                        val distinctOrgs = organizations.distinctBy { it.obosCompanyNumber }
                        User(
                            id = viewer.id.toString(),
                            name = viewer.name,
                            flags = viewer.flags?.filterNotNull() ?: emptyList(),
                            profilePhotoUrl = viewer.profilePhotoUrl.toPhotoUrl(),
                            organizations = if (limitResults) distinctOrgs.take(5) else distinctOrgs,
                        )
                    }

                    // Missing data or a missing viewer still counts as success, with an empty
                    // version and a null user, not an error.
                    if (user == null) trySend(Result.Success(UserData("", null)))
                    else trySend(Result.Success(UserData(version, user)))
                }

                override fun onFailure(exception: ApolloException) {
                    Logger.logError(exception)
                    // Every failure is logged first. Network exceptions map to NetworkError, and
                    // any other Apollo exception maps to UnknownError.
                    if (exception is ApolloNetworkException) {
                        trySend(Result.Error(NetworkError))
                    } else {
                        trySend(Result.Error(UnknownError))
                    }
                }
            })
            // This keeps the producer open until first() has its value. Closing then cancels the
            // Apollo call, including a call that is still in flight if the collector is cancelled.
            awaitClose { call.cancel() }
        }.first()
    }

    fun registerDeviceToken(token: String) {
        val input = RegisterDeviceInput(
            deviceToken = token,
        )
        val callback = object : ApolloCall.Callback<RegisterDeviceTokenMutation.Data>() {
            override fun onResponse(response: Response<RegisterDeviceTokenMutation.Data>) {
                // Missing data or a null registerDevice field counts as not registered and
                // produces only a warning.
                val success = response.data?.registerDevice ?: false
                if (success) {
                    Logger.logInfo("Device token registered")
                } else {
                    Logger.logWarning("Device token could not be registered")
                }
            }

            override fun onFailure(exception: ApolloException) {
                Logger.logError(exception)
            }
        }
        apolloClient.mutate(RegisterDeviceTokenMutation(input)).enqueue(callback)
    }
}
