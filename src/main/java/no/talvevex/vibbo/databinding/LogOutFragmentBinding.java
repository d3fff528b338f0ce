/*
 * Binds the log_out_fragment layout, pairing a VibboLoadingView with a web view under a
 * FrameLayout root. Both inflate overloads end in bind. bind needs loading and web_view inside
 * rootView and throws a NullPointerException naming the first one it cannot find.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import no.talvevex.vibbo.R;
import view.VibboLoadingView;

/** View binding for res/layout/log_out_fragment.xml, as the generated one would be. */
public final class LogOutFragmentBinding {
    private final FrameLayout rootView;
    public final VibboLoadingView loading;
    public final WebView webView;

    private LogOutFragmentBinding(FrameLayout rootView, VibboLoadingView loading, WebView webView) {
        this.rootView = rootView;
        this.loading = loading;
        this.webView = webView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LogOutFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LogOutFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; addView below does, and it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.log_out_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LogOutFragmentBinding bind(View rootView) {
        int id;
        // The loading view is checked before the web view, so if both are absent the message names
        // loading.
        missingId: {
            id = R.id.loading;
            VibboLoadingView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }
            // rootView is cast to FrameLayout, so any other root type fails with
            // ClassCastException.
            return new LogOutFragmentBinding((FrameLayout) rootView, loading, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
