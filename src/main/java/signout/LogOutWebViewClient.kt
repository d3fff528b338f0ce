package signout

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import no.talvevex.vibbo.R
import no.talvevex.vibbo.databinding.LogOutFragmentBinding
import no.talvevex.vibbo.feature.logout.LogOutFragment

/**
 * Once the log-out page has loaded, the stored session, the web cache and the cookies are cleared,
 * as the login flow's Logout branch does, and the app goes back to mainFragment, which routes a
 * logged-out user to the welcome screen.
 */
class LogOutWebViewClient(
    private val fragment: LogOutFragment,
    private val binding: LogOutFragmentBinding
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Clearing waits for the log-out page to finish, so that request still carried the session
        // cookies.
        fragment.store.clear()
        binding.webView.clearCache(true)
        CookieManager.getInstance().removeAllCookies(null)
        binding.webView.stopLoading()
        // inclusive is false, so mainFragment stays on the stack and becomes the current
        // destination.
        fragment.findNavController().popBackStack(R.id.mainFragment, false)
    }
}
