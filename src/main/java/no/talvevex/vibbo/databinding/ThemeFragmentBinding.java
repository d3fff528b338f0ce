/*
 * Binds the theme-list screen's layout to typed fields. Both inflate overloads parse the layout
 * and hand the root to bind. bind looks up each required child by id and either builds the binding
 * or throws. The finished binding holds the root, a web view, a swipe-refresh layout and a loading
 * view. bind casts the root to FrameLayout without a check, so the layout's root must be one.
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

/** View binding for res/layout/theme_fragment.xml, as the generated one would be. */
public final class ThemeFragmentBinding {
    private final FrameLayout rootView;
    public final WebView themeListWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private ThemeFragmentBinding(FrameLayout rootView, WebView themeListWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.themeListWebView = themeListWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ThemeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, then adds the view
        // itself. When a parent is given it still supplies the root's layout params. The
        // one-argument overload passes a null parent with false, so no add is attempted.
        View root = inflater.inflate(R.layout.theme_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeFragmentBinding bind(View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of the labeled block leaves
        // id naming the first view that was not found. For example, if the swipe-refresh view is
        // absent, id is R.id.swiperefresh at the break, and that resource name goes into the
        // exception message.
        missingId: {
            id = R.id.theme_list_web_view;
            WebView themeListWebView = rootView.findViewById(id);
            if (themeListWebView == null) {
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
            return new ThemeFragmentBinding((FrameLayout) rootView, themeListWebView, swiperefresh, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
