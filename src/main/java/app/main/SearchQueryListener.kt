/*
 * Pushes each non-null text change from the search view into the activity's query channel, which
 * the search coroutine consumes.
 */
package app.main

import android.view.View
import androidx.appcompat.widget.SearchView
import no.talvevex.vibbo.main.MainActivity

class SearchQueryListener(val activity: MainActivity) : SearchView.OnQueryTextListener, View.OnFocusChangeListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null text reports the change as unhandled.
        newText ?: return false
        activity.searchQueryChannel.setQuery(newText)
        return true
    }

    /**
     * Returning false leaves submit to SearchView's default action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
    }
}
