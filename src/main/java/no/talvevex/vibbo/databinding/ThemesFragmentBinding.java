/*
 * Gives typed access to the themes screen's views: a web view, a swipe-refresh layout and a
 * loading view under a FrameLayout root. inflate creates the tree and delegates to bind, which
 * fails fast with a NullPointerException naming the first id it cannot find. Callers can also call
 * bind directly on a view that was already inflated, as long as its root is a FrameLayout.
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

/** View binding for res/layout/themes_fragment.xml, as the generated one would be. */
public final class ThemesFragmentBinding {
    private final FrameLayout rootView;
    public final WebView themeWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private ThemesFragmentBinding(FrameLayout rootView, WebView themeWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.themeWebView = themeWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ThemesFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation. A parent passed here only shapes the
        // root's layout params, and the manual addView below runs only when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.themes_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemesFragmentBinding bind(View rootView) {
        int id;
        // The lookups run in a fixed order: web view, then swipe-refresh, then loading view. id is
        // reassigned before each one, so after a break it holds the id that failed. Only the first
        // missing view is reported, even when several are missing.
        missingId: {
            id = R.id.theme_web_view;
            WebView themeWebView = rootView.findViewById(id);
            if (themeWebView == null) {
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
            return new ThemesFragmentBinding((FrameLayout) rootView, themeWebView, swiperefresh, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
