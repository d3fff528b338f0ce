/*
 * Binds the notification_settings_fragment layout: a notification settings web view, a
 * SwipeRefreshLayout and a VibboLoadingView under a FrameLayout root. Both inflate overloads
 * produce the tree and pass it to bind, the only place the three children are checked. A built
 * binding therefore holds no null field, and getRoot returns rootView as given.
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

/** View binding for res/layout/notification_settings_fragment.xml, as the generated one would be. */
public final class NotificationSettingsFragmentBinding {
    private final FrameLayout rootView;
    public final WebView notificationSettingsWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private NotificationSettingsFragmentBinding(FrameLayout rootView, WebView notificationSettingsWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.notificationSettingsWebView = notificationSettingsWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static NotificationSettingsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationSettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, so the inflater only borrows layout params from a
        // non-null parent.
        View root = inflater.inflate(R.layout.notification_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationSettingsFragmentBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a null result breaks out with id naming that view. For
        // example, id holds R.id.swiperefresh when only the refresh layout is absent.
        missingId: {
            id = R.id.notification_settings_web_view;
            WebView notificationSettingsWebView = rootView.findViewById(id);
            if (notificationSettingsWebView == null) {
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
            // A root other than a FrameLayout throws ClassCastException at this cast.
            return new NotificationSettingsFragmentBinding((FrameLayout) rootView, notificationSettingsWebView, swiperefresh, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
