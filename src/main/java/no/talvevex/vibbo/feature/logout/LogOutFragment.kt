/*
 * Signs the user out by loading the logout URL, with an app-identifying header, in a WebView whose
 * client receives this fragment and its binding. The store is taken from the app component in
 * onAttach, before the view exists.
 */
package no.talvevex.vibbo.feature.logout

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import no.talvevex.vibbo.databinding.LogOutFragmentBinding
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import signout.LogOutWebViewClient
import app.settings.PrefsStore

class LogOutFragment : Fragment(R.layout.log_out_fragment) {
    lateinit var store: PrefsStore

    override fun onAttach(context: Context) {
        // If the app component is absent, store stays unset and any later read of it throws.
        super.onAttach(context)
        (this.context?.applicationContext as Vibbo?)?.appComponent?.let {
            // The shared store is read from the app component on every attach.
            store =
                it.storeProvider.get()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val binding = LogOutFragmentBinding.bind(view)
        // The loading view covers the WebView before the request starts.
        binding.loading.showLoading(binding.webView)
        with(binding.webView) {
            webViewClient = LogOutWebViewClient(this@LogOutFragment, binding)
            loadUrl(
                "https://market.example/auth/logout",
                mapOf("X-App" to "app/Android/0.1"),
            )
        }
    }

    companion object {
        const val initialValue = 0
    }
}
