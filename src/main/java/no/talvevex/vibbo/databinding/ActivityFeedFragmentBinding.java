/*
 * Gives typed access to the activity feed layout. Both inflate overloads load the layout and pass
 * its root to bind. bind finds the web view, the refresh layout and the loading view by ID, in
 * that order, and stores them in final fields. The first lookup that returns null ends binding
 * with an exception that names that view's resource, so removing or renaming any of these IDs in
 * the layout fails here.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import no.talvevex.vibbo.R;
import view.VibboLoadingView;

/** View binding for res/layout/activity_feed_fragment.xml, as the generated one would be. */
public final class ActivityFeedFragmentBinding {
    /**
     * bind casts the root to ConstraintLayout, so a layout with a different top element throws
     * ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final WebView activityFeedWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private ActivityFeedFragmentBinding(ConstraintLayout rootView, WebView activityFeedWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.activityFeedWebView = activityFeedWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFeedFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFeedFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind always receives the
        // layout's own root. Passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_feed_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFeedFragmentBinding bind(View rootView) {
        int id;
        // When a lookup fails, the break leaves id holding the ID just tried. For example, if the
        // web view is found but swiperefresh is not, id is still R.id.swiperefresh and the message
        // names it.
        missingId: {
            id = R.id.activity_feed_web_view;
            WebView activityFeedWebView = rootView.findViewById(id);
            if (activityFeedWebView == null) {
                break missingId;
            }
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
            if (swiperefresh == null) {
                break missingId;
            }
            id = R.id.loading;
            VibboLoadingView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }
            return new ActivityFeedFragmentBinding((ConstraintLayout) rootView, activityFeedWebView, swiperefresh, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
