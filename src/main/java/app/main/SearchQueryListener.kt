package app.main

import androidx.appcompat.widget.SearchView
import no.talvevex.vibbo.main.MainActivity

class SearchQueryListener(val activity: MainActivity) : SearchView.m_2 {

    override fun a(newText: String?) {
        // Null text is ignored; only non-null text reaches the query state.
        newText ?: return
        activity.scope.setQuery(newText)
    }

    override fun b() {
    }
}
