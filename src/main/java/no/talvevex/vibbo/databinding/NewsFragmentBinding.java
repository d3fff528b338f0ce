/*
 * Binds the news_fragment layout: a FrameLayout root holding the news web view, a
 * SwipeRefreshLayout and a VibboLoadingView. The binding is created only by inflate or bind. bind
 * looks each child up by ID beneath rootView and fails on the first one it lacks, so callers can
 * use every field without null checks.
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

/** View binding for res/layout/news_fragment.xml, as the generated one would be. */
public final class NewsFragmentBinding {
    private final FrameLayout rootView;
    public final WebView newsWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private NewsFragmentBinding(FrameLayout rootView, WebView newsWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.newsWebView = newsWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static NewsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so attaching depends on attachToParent alone and
        // happens through addView.
        View root = inflater.inflate(R.layout.news_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.news_web_view;
            WebView newsWebView = rootView.findViewById(id);
            if (newsWebView == null) {
                break missingId;
            }
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
            if (swiperefresh == null) {
                break missingId;
            }
            // R.id.loading is searched only within this root, so another layout's loading view
            // does not satisfy the lookup.
            id = R.id.loading;
            VibboLoadingView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }
            return new NewsFragmentBinding((FrameLayout) rootView, newsWebView, swiperefresh, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message appends the resource name, such as one ending in id/news_web_view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
