/*
 * Effect that carries a login error, falling back to DefaultLoginError.
 */
package app.login.effects

import app.login.errors.DefaultLoginError
import app.login.errors.LoginError
import app.metrics.Effect

data class LoginErrorEffect(val error: LoginError = DefaultLoginError) : Effect()
