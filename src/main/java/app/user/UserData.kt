/*
 * Pairs a version string with a user that may be null.
 */
package app.user

data class UserData(
    val version: String,
    val user: User?
)
