/*
 * Binds the front_page_fragment layout, giving typed access to its web view, SwipeRefreshLayout
 * and VibboLoadingView under a FrameLayout root. The inflate overloads create the tree and defer
 * to bind. bind finds each child by ID within rootView's subtree and will not build the binding
 * unless all three are present.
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

/** View binding for res/layout/front_page_fragment.xml, as the generated one would be. */
public final class FrontPageFragmentBinding {
    private final FrameLayout rootView;
    public final WebView frontPageWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private FrontPageFragmentBinding(FrameLayout rootView, WebView frontPageWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.frontPageWebView = frontPageWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrontPageFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrontPageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately gives one code path whether or not the
        // view is attached. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.front_page_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrontPageFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.front_page_web_view;
            WebView frontPageWebView = rootView.findViewById(id);
            if (frontPageWebView == null) {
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
            return new FrontPageFragmentBinding((FrameLayout) rootView, frontPageWebView, swiperefresh, loading);
        }
        // getResourceName yields a package:type/entry name ending in, for example,
        // id/swiperefresh, so the message points at the layout ID rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
