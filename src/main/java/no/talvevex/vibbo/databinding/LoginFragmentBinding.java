/*
 * Binds the login_fragment layout, which holds a web view and a VibboLoadingView inside a
 * FrameLayout root. Callers get an instance only through inflate or bind. bind confirms both
 * children exist in rootView's subtree before calling the private constructor, so neither field is
 * ever null.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import no.talvevex.vibbo.R;
import view.VibboLoadingView;

/** View binding for res/layout/login_fragment.xml, as the generated one would be. */
public final class LoginFragmentBinding {
    private final FrameLayout rootView;
    public final WebView webView;
    public final VibboLoadingView loadingView;

    private LoginFragmentBinding(FrameLayout rootView, WebView webView, VibboLoadingView loadingView) {
        this.rootView = rootView;
        this.webView = webView;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoginFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the parent, if given, only shapes
        // layout params. addView attaches the view when requested.
        View root = inflater.inflate(R.layout.login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFragmentBinding bind(View rootView) {
        int id;
        // Lookups go web_view then loading_view. On a miss, id still holds the ID just tried, and
        // the block is left.
        missingId: {
            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            VibboLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            return new LoginFragmentBinding((FrameLayout) rootView, webView, loadingView);
        }
        // The name comes from the app resources and ends in, for example, id/loading_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
