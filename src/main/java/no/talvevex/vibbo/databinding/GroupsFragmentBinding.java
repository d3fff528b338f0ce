/*
 * Binds the groups_fragment layout: a FrameLayout root holding the groups web view, a
 * SwipeRefreshLayout and a VibboLoadingView, each exposed as a public final field. The constructor
 * is private, so construction goes through inflate or bind only, and bind is where every required
 * child is checked.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import no.talvevex.vibbo.R;
import view.VibboLoadingView;

/** View binding for res/layout/groups_fragment.xml, as the generated one would be. */
public final class GroupsFragmentBinding {
    private final FrameLayout rootView;
    public final WebView groupsWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private GroupsFragmentBinding(FrameLayout rootView, WebView groupsWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.groupsWebView = groupsWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GroupsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, parent is
        // required and the root is appended as its last child via addView.
        View root = inflater.inflate(R.layout.groups_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupsFragmentBinding bind(View rootView) {
        int id;
        // The checks run in the order web view, refresh layout, loading view. The first null
        // breaks out, and later lookups are skipped.
        missingId: {
            id = R.id.groups_web_view;
            WebView groupsWebView = rootView.findViewById(id);
            if (groupsWebView == null) {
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
            return new GroupsFragmentBinding((FrameLayout) rootView, groupsWebView, swiperefresh, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the entry name, thrown before
        // any binding object exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
