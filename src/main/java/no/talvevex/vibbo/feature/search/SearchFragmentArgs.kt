/*
 * Carries the search screen's required query string under the key "query". fromBundle throws an
 * IllegalArgumentException when the key is absent or its value is null.
 */
package no.talvevex.vibbo.feature.search

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The search screen's navigation arguments, as Safe Args writes them.
 */
data class SearchFragmentArgs(val query: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("query", query) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
            // getString returns null both for a missing key and for a stored null, so both cases
            // raise the same missing-argument error.
            val query = bundle.getString("query")
                ?: throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
            return SearchFragmentArgs(query)
        }
    }
}
