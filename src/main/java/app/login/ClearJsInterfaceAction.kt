/*
 * Removes the view model's JavaScript bridge from the fragment's web view, using the bridge's
 * name.
 */
package app.login

import no.talvevex.vibbo.feature.login.ui.LoginFragment

internal class ClearJsInterfaceAction(
    private val fragment: LoginFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.webView.removeJavascriptInterface(fragment.viewModel.jsInterface.name)
    }
}
