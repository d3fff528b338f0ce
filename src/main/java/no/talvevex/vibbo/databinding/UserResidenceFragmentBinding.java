/*
 * Binds the user residence screen's layout, with the same shape as the profile binding: a web
 * view, a swipe-refresh layout and a loading view under a FrameLayout root. inflate feeds bind.
 * bind resolves the three children in order and throws a NullPointerException with the resource
 * name of the first one missing.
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

/** View binding for res/layout/user_residence_fragment.xml, as the generated one would be. */
public final class UserResidenceFragmentBinding {
    private final FrameLayout rootView;
    public final WebView userResidenceWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loadingView;

    private UserResidenceFragmentBinding(FrameLayout rootView, WebView userResidenceWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loadingView) {
        this.rootView = rootView;
        this.userResidenceWebView = userResidenceWebView;
        this.swiperefresh = swiperefresh;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static UserResidenceFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserResidenceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached. When attachToParent is true it is then added to parent by
        // hand, which requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.user_residence_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserResidenceFragmentBinding bind(View rootView) {
        int id;
        // id is updated before every lookup, so the message built after the block always names the
        // view that was actually missing. For example, a layout without loading_view reports that
        // id, even though the web view and swipe-refresh were found.
        missingId: {
            id = R.id.user_residence_web_view;
            WebView userResidenceWebView = rootView.findViewById(id);
            if (userResidenceWebView == null) {
                break missingId;
            }
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
            if (swiperefresh == null) {
                break missingId;
            }
            // The loading view is looked up last, so its absence is reported only when the first
            // two views exist.
            id = R.id.loading_view;
            VibboLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            return new UserResidenceFragmentBinding((FrameLayout) rootView, userResidenceWebView, swiperefresh, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
