/*
 * Two-case outcome: Error carries A, Success carries B, and the unused side is Nothing.
 */
package app.repository

sealed class Result<out A, out B> {
    class Error<out A>(val value: A) : Result<A, Nothing>()
    class Success<out B>(val value: B) : Result<Nothing, B>()
}
