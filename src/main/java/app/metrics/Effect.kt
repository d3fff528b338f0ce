package app.metrics

/**
 * One-time result of the login web flow, sent by LoginWebViewClient to the login view model.
 */
abstract class Effect
