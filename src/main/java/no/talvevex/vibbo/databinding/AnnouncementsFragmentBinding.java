/*
 * Gives typed access to the announcements layout. Both inflate overloads load the layout and hand
 * its root to bind. bind looks up the web view, the refresh layout and the loading view by ID, in
 * that order, and returns them as final fields. A missing view stops binding at the first null,
 * with an exception whose message names that view's resource, so layout edits to these IDs surface
 * at this point.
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

/** View binding for res/layout/announcements_fragment.xml, as the generated one would be. */
public final class AnnouncementsFragmentBinding {
    /**
     * bind casts the inflated root to FrameLayout, so the layout's top element must be a
     * FrameLayout or binding throws ClassCastException.
     */
    private final FrameLayout rootView;
    public final WebView announcementsWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private AnnouncementsFragmentBinding(FrameLayout rootView, WebView announcementsWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.announcementsWebView = announcementsWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AnnouncementsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AnnouncementsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; addView does it afterwards when requested,
        // so bind always receives the layout's own root. A null parent with attachToParent true
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.announcements_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AnnouncementsFragmentBinding bind(View rootView) {
        int id;
        // Leaving this block by break means a lookup failed, and id then holds that lookup's ID.
        // For example, if the layout lacks announcements_web_view, no further lookups run.
        missingId: {
            id = R.id.announcements_web_view;
            WebView announcementsWebView = rootView.findViewById(id);
            if (announcementsWebView == null) {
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
            return new AnnouncementsFragmentBinding((FrameLayout) rootView, announcementsWebView, swiperefresh, loading);
        }
        // getResourceName resolves the failed ID to its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
