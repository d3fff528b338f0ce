/*
 * Binds the user profile screen's layout: a web view for the profile page, a swipe-refresh layout
 * and a loading view inside a FrameLayout root. Both inflate overloads end in bind. bind checks
 * each child in turn and throws, naming the first id it cannot resolve, so a binding never holds a
 * null view.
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

/** View binding for res/layout/user_profile_fragment.xml, as the generated one would be. */
public final class UserProfileFragmentBinding {
    private final FrameLayout rootView;
    public final WebView userProfileWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loadingView;

    private UserProfileFragmentBinding(FrameLayout rootView, WebView userProfileWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loadingView) {
        this.rootView = rootView;
        this.userProfileWebView = userProfileWebView;
        this.swiperefresh = swiperefresh;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static UserProfileFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView keeps one code path for both
        // attachToParent values. The parent, if any, still provides layout params for the root.
        View root = inflater.inflate(R.layout.user_profile_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserProfileFragmentBinding bind(View rootView) {
        int id;
        // Breaking from this labeled block skips the constructor and falls through to the throw.
        // The id left in id is therefore the one whose lookup returned null.
        missingId: {
            id = R.id.user_profile_web_view;
            WebView userProfileWebView = rootView.findViewById(id);
            if (userProfileWebView == null) {
                break missingId;
            }
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
            if (swiperefresh == null) {
                break missingId;
            }
            // The loading view's id is loading_view here, while the theme screens use loading. A
            // layout that reuses the other id would fail this check.
            id = R.id.loading_view;
            VibboLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            return new UserProfileFragmentBinding((FrameLayout) rootView, userProfileWebView, swiperefresh, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
