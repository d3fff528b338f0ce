/*
 * Binds the welcome screen's layout, a FrameLayout root holding one required button. inflate
 * builds the view tree and passes it to bind. bind throws a NullPointerException naming the
 * button's id if it is absent.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import no.talvevex.vibbo.R;

/** View binding for res/layout/welcome_fragment.xml, as the generated one would be. */
public final class WelcomeFragmentBinding {
    private final FrameLayout rootView;
    public final Button button;

    private WelcomeFragmentBinding(FrameLayout rootView, Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static WelcomeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WelcomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and only added to parent when attachToParent is true.
        // The no-parent overload therefore just returns an unattached tree.
        View root = inflater.inflate(R.layout.welcome_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WelcomeFragmentBinding bind(View rootView) {
        int id;
        // The labeled block mirrors the multi-view bindings, though with a single lookup any break
        // always reports R.id.button.
        missingId: {
            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }
            return new WelcomeFragmentBinding((FrameLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
