/*
 * Gives typed access to the layout of the screen for administering residents. Either inflate
 * overload loads the layout and passes its root to bind. bind finds the web view, the refresh
 * layout and the loading view by ID and keeps them for callers. Lookups stop at the first one that
 * returns null and throw an exception naming that ID, so a layout change that drops one of them
 * fails at binding.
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

/** View binding for res/layout/administer_residents_fragment.xml, as the generated one would be. */
public final class AdministerResidentsFragmentBinding {
    /**
     * Reached through getRoot. bind casts the root to FrameLayout, so a layout whose top element
     * is a different type throws ClassCastException.
     */
    private final FrameLayout rootView;
    public final WebView administerResidentsWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loading;

    private AdministerResidentsFragmentBinding(FrameLayout rootView, WebView administerResidentsWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loading) {
        this.rootView = rootView;
        this.administerResidentsWebView = administerResidentsWebView;
        this.swiperefresh = swiperefresh;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AdministerResidentsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdministerResidentsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root to the parent by hand when asked, so
        // the returned binding always wraps the layout's own root. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.administer_residents_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdministerResidentsFragmentBinding bind(View rootView) {
        int id;
        // Each failed check breaks out of this block, and the code after it reports the ID held in
        // id at that moment.
        missingId: {
            id = R.id.administer_residents_web_view;
            WebView administerResidentsWebView = rootView.findViewById(id);
            if (administerResidentsWebView == null) {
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
            return new AdministerResidentsFragmentBinding((FrameLayout) rootView, administerResidentsWebView, swiperefresh, loading);
        }
        // Reached only through a break. The message carries the full resource name, for example
        // one ending in id/loading when the other two views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
