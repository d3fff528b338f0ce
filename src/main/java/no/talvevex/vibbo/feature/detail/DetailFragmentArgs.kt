/*
 * Carries the detail screen's one required argument, a non-null url, to and from a Bundle under
 * the key "url". fromBundle rejects a bundle without the key, and also one whose value is null.
 */
package no.talvevex.vibbo.feature.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the detail destination, as Safe Args would generate them. */
data class DetailFragmentArgs(val url: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("url", url) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailFragmentArgs {
            // Sets the bundle's class loader to this class's loader before reading from it.
            bundle.classLoader = DetailFragmentArgs::class.java.classLoader
            // require throws an IllegalArgumentException when the key is absent, so a missing
            // argument is told apart from one that is present but null.
            require(bundle.containsKey("url")) { "Required argument \"url\" is missing and does not have an android:defaultValue" }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            return DetailFragmentArgs(url)
        }
    }
}
