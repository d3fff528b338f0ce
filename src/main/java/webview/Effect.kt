package webview

/**
 * What a web screen does for a bridge [Event]; read by handleEffect.
 */
sealed class Effect
