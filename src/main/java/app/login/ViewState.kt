package app.login

/**
 * State of the login screen; it starts in InitialState.
 */
internal sealed class ViewState

/**
 * A class, not an object, so each InitialState is a separate instance.
 */
internal class InitialState : ViewState()
