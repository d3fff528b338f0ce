/*
 * Keeps the main screen's state in a MutableStateFlow and exposes it read-only as uiState. At
 * construction it loads right away when the store reports a login. Otherwise it collects the
 * store's logged-in flow, loading on each true and clearing the logged flag on each false. A load
 * fetches the user and both pending counts concurrently, registers the device token once if the
 * store asks for it, then merges the results into one state copy. The count getters fall back to
 * 0, and getUserData turns each failure into an ApiError.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.lifecycle.viewModelScope
import app.error.ApiError
import app.logging.Logger
import app.repository.MessageRepository
import app.repository.Result
import app.repository.UserRepository
import app.settings.PrefsStore
import app.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    private val store: PrefsStore,
    private val userRepository: UserRepository,
    private val messageRepository: MessageRepository
) : ViewModel() {
    /**
     * The initial logged flag mirrors store.isLoggedIn; user, counts and error start empty.
     */
    private val _state = MutableStateFlow(MainActivityState(
        store.isLoggedIn,
        null,
        0,
        0,
        null
        ))

    /**
     * Typed as StateFlow so callers can read and collect the state but cannot assign its value.
     */
    val uiState: StateFlow<MainActivityState> = _state

    init {
        // Runs before isLoggedIn is read below, so the branch sees the value after reset.
        store.resetUpdateDrawerMenu()
        if (store.isLoggedIn) {
            viewModelScope.launch { updateState() }
        } else viewModelScope.launch {
            // This collection lasts as long as viewModelScope; each true emission launches its own
            // updateState, so quick repeated logins can run loads that overlap.
            store.getLoggedInFlow().collect { loggedIn ->
                if (loggedIn) { viewModelScope.launch { updateState() } }
                else _state.value = _state.value.copy(userIsLogged = false)
            }
        }
    }

    /**
     * coroutineScope waits for all three async children; if one throws, the others are cancelled
     * and the exception leaves updateState.
     */
    private suspend fun updateState(): Unit = coroutineScope {
        val userRequest = async { getUserData() }
        val pendingMessageRequest = async { getPendingMessages() }
        val pendingActivitiesRequest = async { getPendingActivities() }

        // All three requests have already started, so awaiting them in sequence costs about the
        // time of the slowest one.
        val userResult = userRequest.await()
        val pendingMessagesCount = pendingMessageRequest.await()
        val pendingActivitiesCount = pendingActivitiesRequest.await()

        when (userResult) {
            is Result.Success -> {
                // The flag is cleared only after registerDeviceToken returns, so a throw there
                // leaves it true for the next load.
                withContext(Dispatchers.IO) {
                    if (store.registerTokenAfterLogIn) {
                        userRepository.registerDeviceToken(store.token)
                        store.registerTokenAfterLogIn = false
                    }
                }

                // The error field is copied unchanged, so an earlier error stays set after a later
                // success.
                _state.value = _state.value.copy(
                    userIsLogged = true,
                    user = userResult.value,
                    pendingMessages = pendingMessagesCount,
                    pendingActivities = pendingActivitiesCount
                )
            }
            is Result.Error -> _state.value = _state.value.copy(error = userResult.value)
        }
    }

    /** Runs CheckLoginStateContinuation: navigates to the front page. */
    suspend fun checkLoginState(navController: NavController) = CheckLoginStateContinuation(navController).invokeSuspend()

    /**
     * A 0 here can mean no pending activities, an empty slug or a failed request.
     */
    suspend fun getPendingActivities(): Int {
        // The URL is the selected organization slug; without one, 0 is reported.
        return if (store.organizationSlug.isNotEmpty()) {
            val result = messageRepository.getPendingActivities(store.organizationSlug)
            if (result is Result.Success) result.value else 0
        } else {
            0
        }
    }

    suspend fun getPendingMessages(): Int {
        return if (store.organizationSlug.isNotEmpty()) {
            val result = messageRepository.getPendingMessages(store.organizationSlug)
            if (result is Result.Success) result.value else 0
        } else {
            0
        }
    }

    /**
     * NullResponse covers both a null response and a repository error, whose own value only
     * reaches the log.
     */
    suspend fun getUserData(): Result<ApiError, User> {
        if (!store.isLoggedIn) {
            Logger.log(Throwable("user is not logged"))
            return Result.Error(ApiError.NotLoggedIn)
        }

        return when (val response = userRepository.getUserData(true)) {
            null -> {
                Logger.log(Throwable("something went wrong, response should not be null"))
                Result.Error(ApiError.NullResponse)
            }
            is Result.Error -> {
                Logger.log(Throwable("error: ${response.value}"))
                Result.Error(ApiError.NullResponse)
            }
            is Result.Success -> {
                val data = response.value
                val user = data.user
                if (user == null) {
                    Logger.log(Throwable("user is null"))
                    Result.Error(ApiError.UserNull)
                } else {
                    // The version is saved only when the payload carries a user.
                    store.updateVersion(data.version)
                    Result.Success(user)
                }
            }
        }
    }
}
