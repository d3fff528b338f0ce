/*
 * Wraps one value with a mutable consumed flag that starts as false.
 */
package app.webview

class Event<out T>(val content: T) {
    var consumed: Boolean = false
}
