/*
 * Binds the messages_fragment layout: a messages web view, a SwipeRefreshLayout and a
 * VibboLoadingView under a FrameLayout root, each available as a public final field. inflate
 * creates the tree and delegates to bind, which resolves the children in that order and throws
 * when one is missing. Every field of a built instance is therefore non-null.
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

/** View binding for res/layout/messages_fragment.xml, as the generated one would be. */
public final class MessagesFragmentBinding {
    private final FrameLayout rootView;
    public final WebView messagesWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loadingView;

    private MessagesFragmentBinding(FrameLayout rootView, WebView messagesWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loadingView) {
        this.rootView = rootView;
        this.messagesWebView = messagesWebView;
        this.swiperefresh = swiperefresh;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MessagesFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MessagesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since addView is then skipped.
        View root = inflater.inflate(R.layout.messages_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessagesFragmentBinding bind(View rootView) {
        int id;
        // The labeled block lets every failed lookup share the one throw below, and id tells that
        // throw which view was missing.
        missingId: {
            id = R.id.messages_web_view;
            WebView messagesWebView = rootView.findViewById(id);
            if (messagesWebView == null) {
                break missingId;
            }
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
            if (swiperefresh == null) {
                break missingId;
            }
            id = R.id.loading_view;
            VibboLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            // A root that is not a FrameLayout throws ClassCastException here, after all three
            // children were found.
            return new MessagesFragmentBinding((FrameLayout) rootView, messagesWebView, swiperefresh, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
