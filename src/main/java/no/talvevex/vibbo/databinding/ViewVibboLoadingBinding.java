/*
 * Binds the loading animation's layout, two image views inside a FrameLayout. inflate and bind
 * follow the shared pattern. No separate lookup is made for the container: the root itself serves
 * as both the root and the loading container.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import no.talvevex.vibbo.R;

/** View binding for res/layout/view_vibbo_loading.xml, as the generated one would be. */
public final class ViewVibboLoadingBinding {
    private final FrameLayout rootView;
    public final FrameLayout loadingContainer;
    public final ImageView circle1;
    public final ImageView circle2;

    private ViewVibboLoadingBinding(FrameLayout rootView, FrameLayout loadingContainer, ImageView circle1, ImageView circle2) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
        this.circle1 = circle1;
        this.circle2 = circle2;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewVibboLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewVibboLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_vibbo_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewVibboLoadingBinding bind(View rootView) {
        int id;
        // The two circle lookups are the only checks. A missing circle_1 is reported before
        // circle_2 is tried.
        missingId: {
            id = R.id.circle_1;
            ImageView circle1 = rootView.findViewById(id);
            if (circle1 == null) {
                break missingId;
            }
            id = R.id.circle_2;
            ImageView circle2 = rootView.findViewById(id);
            if (circle2 == null) {
                break missingId;
            }
            // rootView is passed twice, so getRoot() and loadingContainer return the same
            // FrameLayout. Changes made through either one affect the whole layout.
            return new ViewVibboLoadingBinding((FrameLayout) rootView, (FrameLayout) rootView, circle1, circle2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
