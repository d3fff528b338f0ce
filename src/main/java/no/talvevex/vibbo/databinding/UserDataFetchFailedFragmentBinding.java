/*
 * Binds the screen shown when fetching user data fails, which has a single required view, its
 * try-again button. inflate and bind follow the same pattern as the other bindings. Here the one
 * lookup is checked inline instead of through a labeled block.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import no.talvevex.vibbo.R;

/** View binding for res/layout/user_data_fetch_failed_fragment.xml, as the generated one would be. */
public final class UserDataFetchFailedFragmentBinding {
    private final LinearLayout rootView;
    public final Button tryAgainButton;

    private UserDataFetchFailedFragmentBinding(LinearLayout rootView, Button tryAgainButton) {
        this.rootView = rootView;
        this.tryAgainButton = tryAgainButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UserDataFetchFailedFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserDataFetchFailedFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflation by calling addView, so a true value with a
        // null parent would fail there.
        View root = inflater.inflate(R.layout.user_data_fetch_failed_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserDataFetchFailedFragmentBinding bind(View rootView) {
        // A missing button produces a NullPointerException carrying the resource name of
        // try_again_button. A root that is not a LinearLayout fails later, at the cast in the
        // return statement.
        int id = R.id.try_again_button;
        Button tryAgainButton = rootView.findViewById(id);
        if (tryAgainButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new UserDataFetchFailedFragmentBinding((LinearLayout) rootView, tryAgainButton);
    }
}
