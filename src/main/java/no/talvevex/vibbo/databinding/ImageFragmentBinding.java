/*
 * Binds the image_fragment layout, exposing its ImageView plus close and download buttons under a
 * FrameLayout root. inflate builds the tree, and bind resolves the three children in field order.
 * When one is absent, bind throws with that view's resource name.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.ImageView;
import no.talvevex.vibbo.R;

/** View binding for res/layout/image_fragment.xml, as the generated one would be. */
public final class ImageFragmentBinding {
    private final FrameLayout rootView;
    public final ImageView image;
    public final Button close;
    public final Button download;

    private ImageFragmentBinding(FrameLayout rootView, ImageView image, Button close, Button download) {
        this.rootView = rootView;
        this.image = image;
        this.close = close;
        this.download = download;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ImageFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With the one-argument inflate, parent is null and the root gets no container layout
        // params.
        View root = inflater.inflate(R.layout.image_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            // This check is reached only when image was found. A missing close stops the search
            // before download is checked.
            id = R.id.close;
            Button close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }
            id = R.id.download;
            Button download = rootView.findViewById(id);
            if (download == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ImageFragmentBinding((FrameLayout) rootView, image, close, download);
        }
        // Only the first absent ID is named, so fixing it may reveal the next one on the following
        // run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
