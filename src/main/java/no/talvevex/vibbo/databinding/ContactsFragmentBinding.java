/*
 * Gives typed access to the contacts layout. Both inflate overloads load the layout and pass its
 * root to bind. bind finds the contact web view, the refresh layout and the loading view by ID and
 * keeps them for the screen. The loading view is looked up as loading_view, so a layout that names
 * it loading fails binding. Any missing ID ends binding with an exception naming it.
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

/** View binding for res/layout/contacts_fragment.xml, as the generated one would be. */
public final class ContactsFragmentBinding {
    /**
     * Returned by getRoot. bind casts the root to FrameLayout, which throws ClassCastException if
     * the layout's top element is another type.
     */
    private final FrameLayout rootView;
    public final WebView contactWebView;
    public final SwipeRefreshLayout swiperefresh;
    public final VibboLoadingView loadingView;

    private ContactsFragmentBinding(FrameLayout rootView, WebView contactWebView, SwipeRefreshLayout swiperefresh, VibboLoadingView loadingView) {
        this.rootView = rootView;
        this.contactWebView = contactWebView;
        this.swiperefresh = swiperefresh;
        this.loadingView = loadingView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ContactsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and attaches afterwards with addView when asked, so bind
        // always works on the layout's own root. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.contacts_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactsFragmentBinding bind(View rootView) {
        int id;
        // The lookups run in the order web view, refresh layout, loading view. The first null
        // breaks out with id still set to that view's ID.
        missingId: {
            id = R.id.contact_web_view;
            WebView contactWebView = rootView.findViewById(id);
            if (contactWebView == null) {
                break missingId;
            }
            id = R.id.swiperefresh;
            SwipeRefreshLayout swiperefresh = rootView.findViewById(id);
            if (swiperefresh == null) {
                break missingId;
            }
            id = R.id.loading_view;
            VibboLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            return new ContactsFragmentBinding((FrameLayout) rootView, contactWebView, swiperefresh, loadingView);
        }
        // Turns the failed ID into its full resource name, such as one ending in id/loading_view
        // when only the loading view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
