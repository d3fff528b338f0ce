/*
 * Binds the privacy_policy_fragment layout, exposing a web view and a VibboLoadingView under a
 * FrameLayout root. Instances come from inflate or bind. bind checks both children in that order
 * and throws, naming the first one absent, rather than build a binding with a null field.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import no.talvevex.vibbo.R;
import view.VibboLoadingView;

/** View binding for res/layout/privacy_policy_fragment.xml, as the generated one would be. */
public final class PrivacyPolicyFragmentBinding {
    private final FrameLayout rootView;
    public final WebView privacyPolicyWebView;
    public final VibboLoadingView loading;

    private PrivacyPolicyFragmentBinding(FrameLayout rootView, WebView privacyPolicyWebView, VibboLoadingView loading) {
        this.rootView = rootView;
        this.privacyPolicyWebView = privacyPolicyWebView;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PrivacyPolicyFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrivacyPolicyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The one-argument overload has no parent, so the view gets no parent layout params. With
        // attachToParent true, addView requires parent to be non-null.
        View root = inflater.inflate(R.layout.privacy_policy_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PrivacyPolicyFragmentBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup so the throw below can name whichever view broke out
        // of this block.
        missingId: {
            id = R.id.privacy_policy_web_view;
            WebView privacyPolicyWebView = rootView.findViewById(id);
            if (privacyPolicyWebView == null) {
                break missingId;
            }
            id = R.id.loading;
            VibboLoadingView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the root is not a FrameLayout.
            return new PrivacyPolicyFragmentBinding((FrameLayout) rootView, privacyPolicyWebView, loading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
