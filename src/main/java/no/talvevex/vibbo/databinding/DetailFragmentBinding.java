/*
 * Gives typed access to the detail layout. The inflate overloads load the layout and pass its root
 * to bind. bind finds the detail web view, the refresh layout and the loading view by ID and
 * stores them in final fields. Lookups stop at the first missing view and throw an exception
 * naming its resource, so renaming or removing one of these IDs breaks binding.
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

/** View binding for res/layout/detail_fragment.xml, as the generated one would be. */
public final class DetailFragmentBinding {
    /**
     * bind casts the root to FrameLayout, so a layout with a different top element throws
     * ClassCastException.
     */
    private final FrameLayout rootView;
    public final WebView detailWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loadingView;

    private DetailFragmentBinding(FrameLayout rootView, WebView detailWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loadingView) {
        this.rootView = rootView;
        this.detailWebView = detailWebView;
        this.swiperefresh = swiperefresh;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DetailFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and calling addView afterwards means bind receives
        // the layout's root whether or not a parent is given. attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailFragmentBinding bind(View rootView) {
        int id;
        // id always holds the ID of the current lookup, so a break leaves the failed ID in place
        // for the error message.
        missingId: {
            id = R.id.detail_web_view;
            WebView detailWebView = rootView.findViewById(id);
            if (detailWebView == null) {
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
            return new DetailFragmentBinding((FrameLayout) rootView, detailWebView, swiperefresh, loadingView);
        }
        // For example, a layout that has detail_web_view but lacks swiperefresh breaks at the
        // second check, so the message names swiperefresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
