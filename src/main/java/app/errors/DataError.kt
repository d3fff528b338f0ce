package app.errors

/**
 * Repository-level failure: a network failure or any other GraphQL failure.
 */
sealed class DataError

/**
 * These failures carry no cause or message; only their type tells them apart.
 */
object NetworkError : DataError()

object UnknownError : DataError()
