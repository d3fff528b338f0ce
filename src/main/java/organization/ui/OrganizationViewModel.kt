/*
 * Asks the repository for user data, passing false, and maps every outcome to a Result of ApiError
 * or User. A null response or a repository error is reported to Sentry and becomes
 * ApiError.Unknown. A success without a user becomes ApiError.NoUser. A full success stores the
 * response version before returning the user.
 */
package organization.ui

import androidx.lifecycle.ViewModel
import app.error.ApiError
import app.repository.Result
import app.repository.UserRepository
import app.settings.PrefsStore
import app.user.User

class OrganizationViewModel(
    private val store: PrefsStore,
    private val userRepository: UserRepository,
) : ViewModel() {

    suspend fun getUserData(): Result<ApiError, User> {
        val result = userRepository.getUserData(false)
        when (result) {
            null -> {
                io.sentry.Sentry.captureException(Throwable("something went wrong, response should not be null"))
                return Result.Error(ApiError.Unknown)
            }

            is Result.Error -> {
                io.sentry.Sentry.captureException(Throwable("error: ${result.value}"))
                return Result.Error(ApiError.Unknown)
            }

            is Result.Success -> {
                val userProfile = result.value.user
                if (userProfile == null) {
                    io.sentry.Sentry.captureException(Throwable("user is null"))
                    return Result.Error(ApiError.NoUser)
                }
                // The version is saved only when a user is present.
                store.updateVersion(result.value.version)
                return Result.Success(userProfile)
            }
        }
    }
}
