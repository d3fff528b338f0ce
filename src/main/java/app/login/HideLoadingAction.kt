/*
 * Hides the fragment's loading indicator, handing it the web view.
 */
package app.login

import no.talvevex.vibbo.feature.login.ui.LoginFragment

internal class HideLoadingAction(
    private val fragment: LoginFragment
) : () -> Unit {
    override fun invoke() = fragment.binding.run {
        loadingView.hideLoading(webView)
    }
}
