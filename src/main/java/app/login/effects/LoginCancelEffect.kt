/*
 * Singleton effect emitted when the login flow is cancelled.
 */
package app.login.effects

import app.metrics.Effect

object LoginCancelEffect : Effect()
