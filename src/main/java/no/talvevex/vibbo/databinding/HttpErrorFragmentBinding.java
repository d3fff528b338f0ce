/*
 * Binds the http_error_fragment layout: a ConstraintLayout root with body and title text, a middle
 * Guideline and a MaterialButton for retrying. bind finds all four children and throws if one is
 * missing. The public constructor instead takes views directly and checks nothing, so any argument
 * passed as null stays null in its field.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.google.android.material.button.MaterialButton;
import no.talvevex.vibbo.R;

/** View binding for res/layout/http_error_fragment.xml; HttpErrorFragment builds it with the public constructor. */
public final class HttpErrorFragmentBinding {
    private final ConstraintLayout rootView;
    public final TextView body;
    /**
     * The Guideline is required too, even though it only positions other views, so a layout
     * without guideline_middle fails in bind.
     */
    public final Guideline guidelineMiddle;
    public final TextView title;
    public final MaterialButton tryAgainButton;

    public HttpErrorFragmentBinding(ConstraintLayout rootView, TextView body, Guideline guidelineMiddle, TextView title,
            MaterialButton tryAgainButton) {
        this.rootView = rootView;
        this.body = body;
        this.guidelineMiddle = guidelineMiddle;
        this.title = title;
        this.tryAgainButton = tryAgainButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HttpErrorFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HttpErrorFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand only when asked, so a null parent
        // works unless attachToParent is true.
        View root = inflater.inflate(R.layout.http_error_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HttpErrorFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.body;
            TextView body = rootView.findViewById(id);
            if (body == null) {
                break missingId;
            }
            id = R.id.guideline_middle;
            Guideline guidelineMiddle = rootView.findViewById(id);
            if (guidelineMiddle == null) {
                break missingId;
            }
            // R.id.title is looked up within this root only. findViewById returns the first match
            // in the subtree, so a second view with that ID would be ignored.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            id = R.id.try_again_button;
            MaterialButton tryAgainButton = rootView.findViewById(id);
            if (tryAgainButton == null) {
                break missingId;
            }
            return new HttpErrorFragmentBinding((ConstraintLayout) rootView, body, guidelineMiddle, title, tryAgainButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
