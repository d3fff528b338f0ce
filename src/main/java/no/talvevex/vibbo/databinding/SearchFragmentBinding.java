/*
 * Binds the search_fragment layout: a RecyclerView, a SwipeRefreshLayout, a ProgressBar named
 * loading and an empty-search TextView, all under a FrameLayout root. inflate creates the tree and
 * delegates to bind, which requires the four children in field order and throws on the first
 * missing one. A built binding's fields are therefore all non-null.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import no.talvevex.vibbo.R;

/** View binding for res/layout/search_fragment.xml, as the generated one would be. */
public final class SearchFragmentBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swiperefresh;
    public final ProgressBar loading;
    public final TextView emptySearch;

    private SearchFragmentBinding(FrameLayout rootView, RecyclerView recyclerView, SwipeRefreshLayout swiperefresh, ProgressBar loading, TextView emptySearch) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
        this.emptySearch = emptySearch;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done only through addView after inflation, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.search_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
            if (swiperefresh == null) {
                break missingId;
            }
            // Here loading is typed as a ProgressBar. The generic findViewById result is cast on
            // assignment, so a different view type under R.id.loading throws ClassCastException.
            id = R.id.loading;
            ProgressBar loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.empty_search;
            TextView emptySearch = rootView.findViewById(id);
            if (emptySearch == null) {
                break missingId;
            }
            // This line is reached only when all four lookups succeed. The root cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new SearchFragmentBinding((FrameLayout) rootView, recyclerView, swiperefresh, loading, emptySearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
