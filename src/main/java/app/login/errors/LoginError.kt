package app.login.errors

/**
 * What went wrong while the login page loaded.
 */
sealed class LoginError

/**
 * The error used when the page gives no details.
 */
object DefaultLoginError : LoginError()
