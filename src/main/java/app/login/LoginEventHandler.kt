/*
 * Turns each login navigation event into work on the login fragment's web view and navigation. A
 * redirect loads the next portal path with the client's extra headers. Completion stops loading,
 * then runs the event's nav action. Logout first wipes the stored session, web cache and cookies,
 * then does the same.
 */
package app.login

import android.webkit.CookieManager
import androidx.navigation.fragment.findNavController
import no.talvevex.vibbo.feature.login.ui.LoginFragment

internal class LoginEventHandler(
    private val fragment: LoginFragment
) {
    suspend fun handle(
        event: LoginViewModel.LoginNavigation
    ) = fragment.binding.run {
        when (event) {
            is LoginViewModel.LoginNavigation.KeepRedirecting -> {
                // The event's path is appended straight to the portal host, so it has to begin
                // with a slash.
                webView.loadUrl(
                    "https://portal.example" + event.url,
                    fragment.client.extraHeaders
                )
            }
            LoginViewModel.LoginNavigation.LoginComplete -> {
                webView.stopLoading()
                event.action()(fragment.findNavController())
            }
            LoginViewModel.LoginNavigation.Logout -> {
                // Drop the stored session and the web view's cached state before leaving
                fragment.store.clear()
                webView?.clearCache(true)
                CookieManager.getInstance().setCookie("https://portal.example", "")
                CookieManager.getInstance().removeAllCookies(null) // an empty cookie string removes no named cookie
                // Loading stops only after the session data is gone and just before navigating
                // away.
                webView.stopLoading()
                event.action()(fragment.findNavController())
            }
        }
    }
}
