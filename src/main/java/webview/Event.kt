package webview

/**
 * What page JavaScript reports through [WebBridge]; [JsInterfaceDispatcher] maps each to an [Effect].
 */
sealed class Event
