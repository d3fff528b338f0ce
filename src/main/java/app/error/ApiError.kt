package app.error

/**
 * UI-level error reported by the view models for the user data request.
 */
sealed class ApiError {
    /**
     * Each case is a singleton object, so compare with is or ==.
     */
    object NotLoggedIn : ApiError()
    object NullResponse : ApiError()
    object UserNull : ApiError()
    object Unknown : ApiError()
    object NoUser : ApiError()
    object Unauthorized : ApiError()
}
