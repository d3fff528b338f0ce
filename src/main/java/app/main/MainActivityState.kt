package app.main

import app.user.User
import app.error.ApiError

/**
 * @property userIsLogged whether or not user is logged on
 * */
data class MainActivityState(
    val userIsLogged: Boolean,
    val user: User?,
    val pendingMessages: Int,
    val pendingActivities: Int,
    val error: ApiError?
)
